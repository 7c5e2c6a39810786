package cn.pelderix.meetoftuhao.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.pelderix.meetoftuhao.bean.Advert;
import cn.pelderix.meetoftuhao.bean.AppUpdate;
import cn.pelderix.meetoftuhao.bean.DateInfo;
import cn.pelderix.meetoftuhao.bean.DateList;
import cn.pelderix.meetoftuhao.bean.DateListItem;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.GreetingState;
import cn.pelderix.meetoftuhao.bean.HomeData;
import cn.pelderix.meetoftuhao.bean.HomeTopic;
import cn.pelderix.meetoftuhao.bean.PayConfig;
import cn.pelderix.meetoftuhao.bean.PayOption;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.bean.ThemeListItem;
import cn.pelderix.meetoftuhao.bean.ThemePush;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.utils.AnalyticsReporter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.list.ItemList;
import frame.util.Prefs;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server JSON, in the shapes ResponseParser reads, read back through the names the screens use. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	private static JSONObject json(String text) throws Exception {
		return new JSONObject(text);
	}

	@Test
	public void homeDataReachesTheHomeScreen() throws Exception {
		HomeData home = ResponseParser.parseHomeData(json("{'ad_isshow':2,'page':1,'has_next':true,"
				+ "'topic':[{'topic_id':7,'topic_content':'Top','topic_img':'t.png','type':1}],"
				+ "'notice':{'content':'Hi all','type':1},"
				+ "'ad':[{'type':3,'tag':'42','tag2':'shop','img_url':'a.png','isvip_show':1}],"
				+ "'dynamic':[{'dynamic_id':5,'img':'d.png','img_width':300,'img_height':200,'view_no':9,"
				+ "'zan_no':4,'comment_no':2,'user':{'user_id':11,'sex':0,'name':'Ann','hello_step':1}}]}"));
		assertEquals(2, home.getAdAudience());
		Advert ad = home.getAdverts().get(0);
		assertEquals(3, ad.getType());
		assertEquals("42", ad.getTarget());
		assertEquals("shop", ad.getName());
		assertEquals("a.png", ad.getImageUrl());
		assertEquals(1, ad.getAudience());
		HomeTopic topic = home.getTopics().get(0);
		assertEquals(Long.valueOf(7), topic.getId());
		assertEquals("t.png", topic.getImage());
		assertEquals("Top", topic.getContent());
		assertEquals("Hi all", home.getNotice().getContent());
		assertTrue(home.getDynamicPage().hasNextPage());
		assertEquals(2, home.getDynamicPage().getNextPage());
		Dynamic d = home.getDynamicPage().getDynamics().get(0);
		assertEquals(Long.valueOf(5), d.getDynamicId());
		assertEquals("d.png", d.getImageUrl());
		assertEquals(300, d.getImageInfo().x);
		assertEquals(9, d.getViewCount());
		assertEquals(4, d.getZanCount());
		assertEquals(2, d.getCommentCount());
		UserInfo user = d.getUser();
		assertEquals(Long.valueOf(11), user.getUserId());
		assertEquals(Integer.valueOf(0), user.getSex());
		assertEquals(1, user.getGreetType());
		assertNull("the home list sends no online state", user.getOnlineState());

		// A later page without the header parts.
		HomeData more = ResponseParser.parseHomeData(json("{'page':2}"));
		assertEquals(3, more.getDynamicPage().getNextPage());
		assertFalse(more.getDynamicPage().hasNextPage());
		assertTrue(more.getTopics().isEmpty());
		assertTrue(more.getAdverts().isEmpty());
		assertNull(more.getNotice().getContent());
	}

	@Test
	public void appUpdateAndGreeting() throws Exception {
		AppUpdate update = ResponseParser.parseAppUpdate(json(
				"{'app_url':'http://x/app.apk','description':'New','version':'12','is_must':true,'share_mark':'s1'}"));
		assertEquals(12, (int) Integer.valueOf(update.getVersionCode()));
		assertEquals("http://x/app.apk", update.getDownloadUrl());
		assertTrue(update.isForce());
		assertEquals("New", update.getDescription());
		assertEquals("s1", Prefs.getValue("share_mark"));
		assertFalse(ResponseParser.parseAppUpdate(json("{'version':'3'}")).isForce());

		GreetingState state = ResponseParser.parseHelloStep(json(
				"{'hello_step':1,'next_step':2,'hello_content':'Hello','content_extra':'x'}"));
		assertEquals(1, state.getCurrentStep());
		assertEquals(Integer.valueOf(2), state.getNextStep());
		assertEquals("Hello", state.getContent());
		assertEquals("x", state.getMessageType());
	}

	@Test
	public void cityDatesWithNoticesAndAdverts() throws Exception {
		JSONObject reply = json("{'page':1,'has_next':true,'json':[{'date_id':31,'theme':'Tea','status':0,"
				+ "'is_reply':1,'needpay':5,'sponsor':{'user_id':8,'name':'Bo','sex':1}}],"
				+ "'themepush':[{'after_date_id':-1,'theme_list':[{'theme_id':4,'theme_title':'Hike',"
				+ "'theme_type':3,'has_nodes':true}]}],"
				+ "'adv':[{'after_date_id':31,'type':2,'tag':'http://x/a.apk','tag2':'com.x','app_name':'X'}]}");
		DateList page = ResponseParser.parseDatePage(reply);
		assertTrue(page.hasMore());
		assertEquals("2", "" + page.getCursor());
		DateInfo date = page.getDates().get(0);
		assertEquals(Long.valueOf(31), date.getDateId());
		assertEquals(Long.valueOf(8), date.getPublisher().getUserId());
		assertEquals("Bo", date.getPublisher().getName());
		assertEquals(1, date.getApplyState());
		assertEquals(5, date.getIntegral().intValue());

		ThemePush notice = ResponseParser.parseThemePushList(reply).get(0);
		assertEquals(Long.valueOf(-1), notice.getAnchorId());
		Theme theme = notice.getNotice().get(0);
		assertEquals(4, theme.getThemeId());
		assertEquals(3, theme.getThemeType());
		assertTrue(theme.isSingle());
		assertEquals("Hike", theme.getTitle());

		Advert ad = ResponseParser.parseAdvertList(reply).get(0);
		assertEquals(2, ad.getShowType());
		assertEquals(Long.valueOf(31), ad.getAnchorDateId());
		assertEquals("http://x/a.apk", ad.getDownloadUrl());
		assertEquals("com.x", ad.getPackageName());

		DateList last = ResponseParser.parseDatePage(json("{'page':4,'json':[]}"));
		assertFalse(last.hasMore());
		assertTrue(ResponseParser.parseAdvertList(json("{}")).isEmpty());
	}

	@Test
	public void publishedDatesAndThemePages() throws Exception {
		ItemList<DateListItem> mine = ResponseParser.parseDateReplyItemPage(json(
				"{'has_next':true,'last_date_id':77,'json':[{'date_id':77,'theme':'Run','newreply_number':3}]}"));
		assertEquals("77", mine.getLastId());
		assertEquals(Long.valueOf(77), mine.getItems().get(0).getDate().getDateId());
		assertEquals(3, mine.getItems().get(0).getNewReplyNumber());

		ItemList<Theme> themes = ResponseParser.parseThemePage(json(
				"{'page':1,'has_next':false,'themes':[{'theme_id':6,'theme_title':'Swim','has_nodes':false}]}"));
		assertEquals(6, themes.getItems().get(0).getId());
		assertEquals("Swim", themes.getItems().get(0).getName());
		assertFalse(themes.getItems().get(0).isSingle());
		assertEquals(2, themes.getNextPage());

		ItemList<ThemeListItem> children = ResponseParser.parseThemeNodePage(json("{'page':1,'has_next':true,"
				+ "'nodes':[{'theme_id':9,'theme_title':'Cafe','theme_description':'Near','img_url':'c.png',"
				+ "'interest_num':1,'is_myinterest':true,'interest_list':[{'user_id':5}]}]}")).getNodes();
		DateTheme child = children.getItems().get(0);
		assertEquals(9, child.getId());
		assertEquals("Near", child.getContent());
		assertEquals("c.png", child.getImgUrl());
		assertTrue(child.isInterested());
		assertEquals(1, child.getInterestCount());
		assertEquals(Long.valueOf(5), child.getInterestedUsers().get(0).getUserId());
		assertEquals(2, children.getNextPage());
	}

	@Test
	public void dynamicDetailRowsInOrder() throws Exception {
		Dynamic d = ResponseParser.parseDynamicDetail(json("{'dynamic':{'dynamic_id':3,'zan_no':2,'comment_no':2,"
				+ "'zan_list':[{'user_id':1,'head_url':'h.png'}],"
				+ "'img_file_list':[{'img_url':'big.png','img_small_url':'small.png'}],"
				+ "'long_content':[{'content':'Intro','img':'p.png','img_width':600,'img_height':900}],"
				+ "'comments':[{'comment_id':1,'user_id':'5','name':'Cy','content':'Nice'},"
				+ "{'comment_id':2,'user_id':'6','name':'Di','content':'Yes','back_user_id':'5','back_user_name':'Cy'}]}}"));
		assertEquals(2, d.getZanCount());
		assertEquals(2, d.getCommentCount());
		assertEquals("h.png", d.getZanUsers().get(0).getHeadUrl());
		List<DynamicComment> rows = d.getDetailItems();
		assertEquals(4, rows.size());
		assertEquals("2", rows.get(0).getType());
		assertEquals("Intro", rows.get(0).getAttachment().getText());
		assertEquals("p.png", rows.get(0).getAttachment().getImageUrl());
		assertEquals(600, rows.get(0).getAttachment().getImageWidth());
		assertEquals(900, rows.get(0).getAttachment().getImageHeight());
		assertEquals("3", rows.get(1).getType());
		DynamicComment plain = rows.get(2);
		assertEquals("1", plain.getType());
		assertEquals("Cy", plain.getUserName());
		assertEquals("-1", plain.getReplyUserId());
		assertEquals(Long.valueOf(1), plain.getCommentId());
		assertEquals("5", rows.get(3).getReplyUserId());
		assertEquals("Cy", rows.get(3).getReplyUserName());
	}

	@Test
	public void payConfigAndCoinTags() throws Exception {
		PayConfig config = ResponseParser.parsePayConfig(json("{'pay_tag':[{'id':1,'text':'1 month',"
				+ "'descr':'VIP','price_text':'1/day','price_rmb':29.9,'return_phone_bill':1,'recommend':3}],"
				+ "'vip_privileges':[{'img':'v.png','title':'Chat','content':['a（1）','b']}],"
				+ "'return_phone_bill_name_list':[{'id':1,'username':'Eve','content':'got 100'}]}"));
		PayOption option = config.getPayOptions().get(0);
		assertEquals("1 month", option.getTypeDesc());
		assertEquals("VIP", option.getDesc());
		assertEquals("1/day", option.getUnivalent());
		assertEquals(29.9, option.getPrice(), 0.001);
		assertEquals(1, option.getLabelFlag());
		assertEquals(3, option.getLabelStyle());
		assertEquals("v.png", config.getVipPrivileges().get(0).getIconUrl());
		assertEquals(2, config.getVipPrivileges().get(0).getDescriptions().size());
		assertEquals("Eve", config.getPhoneBillNames().get(0).getName());
		assertNull(ResponseParser.parsePayConfig(json("{'vip_privileges':[]}")));

		Vector<PayTag> tags = ResponseParser.parsePayTagList(json("{'pay_tag':[{'id':1,'price':'100','text2':'hot'},{'id':2,'price':'50'}]}"));
		assertEquals("100", tags.get(0).getCoinAmount());
		assertEquals("hot", tags.get(0).getIcon());
		assertNull(tags.get(1).getIcon());
	}

	@Test
	public void applyConfigWritesTheAppStateAndCountsCommits() throws Exception {
		UserInfo me = new UserInfo();
		me.setUserId(1L);
		MyApplication.currentUser = me;
		MyApplication.appConfig = null;
		ResponseParser.applyConfig(json("{'userinfo':{'vip_level':2}}"), true);
		assertEquals(1, MyApplication.currentUser.getIsVip());
		assertNull("no config block, nothing counted", MyApplication.appConfig);

		ResponseParser.applyConfig(json("{'ym_city':'Hangzhou'}"), true);
		assertEquals("Hangzhou", AnalyticsReporter.region);
		assertEquals(1, MyApplication.appConfig.getUpdateCount());
		ResponseParser.applyConfig(json("{'date_config':{'publish_limit_today':3}}"), true);
		ResponseParser.applyConfig(json("{'hello_config':{}}"), true);
		assertEquals(2, MyApplication.appConfig.getUpdateCount());
		ResponseParser.applyConfig(json("{'userinfo':{'vip_level':0}}"), false);
		assertEquals(0, MyApplication.currentUser.getIsVip());

		// Each call persists the state: the app's next start loads it.
		MyApplication.currentUser = null;
		MyApplication.appConfig = null;
		AnalyticsReporter.region = "全国";
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(Long.valueOf(1), MyApplication.getCurrentUserId());
		assertEquals(0, MyApplication.currentUser.getIsVip());
		assertEquals(2, MyApplication.appConfig.getUpdateCount());
		assertEquals("Hangzhou", AnalyticsReporter.region);
		AnalyticsReporter.region = "全国";
	}
}
