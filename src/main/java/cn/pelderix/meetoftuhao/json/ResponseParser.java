/*
 * Turns JSON objects from server responses into the app's model beans and, in one method, into
 * shared application state. Each public static method takes an already parsed org.json object and
 * reads fixed keys with the opt getters. Absent keys therefore fall back to 0, false, NaN or an
 * empty string instead of throwing, and the values fill newly created beans. Paged results come
 * back as ItemList or page beans that carry either a next page number (page + 1) or a last id as
 * cursor, usually gated by the response's has_next flag. Most methods only build and return new
 * objects; parseAppUpdate also writes a preference, and applyConfig changes
 * MyApplication.currentUser and MyApplication.appConfig and then persists them. The methods do not
 * call one another; the only shared code is the getStringOrNull helper.
 */
package cn.pelderix.meetoftuhao.json;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.bean.AppConfig;
import cn.pelderix.meetoftuhao.bean.AppUpdate;
import cn.pelderix.meetoftuhao.bean.Advert;
import cn.pelderix.meetoftuhao.bean.Brand;
import cn.pelderix.meetoftuhao.bean.CoinRates;
import cn.pelderix.meetoftuhao.bean.Comment;
import cn.pelderix.meetoftuhao.bean.CommentAttachment;
import cn.pelderix.meetoftuhao.bean.DateInfo;
import cn.pelderix.meetoftuhao.bean.DateList;
import cn.pelderix.meetoftuhao.bean.DateListItem;
import cn.pelderix.meetoftuhao.bean.DateReply;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.DynamicPage;
import cn.pelderix.meetoftuhao.bean.DynamicPhoto;
import cn.pelderix.meetoftuhao.bean.DynamicTopic;
import cn.pelderix.meetoftuhao.bean.GiftInfo;
import cn.pelderix.meetoftuhao.bean.GoodsItem;
import cn.pelderix.meetoftuhao.bean.GreetingState;
import cn.pelderix.meetoftuhao.bean.HelloInfo;
import cn.pelderix.meetoftuhao.bean.HomeData;
import cn.pelderix.meetoftuhao.bean.HomeTopic;
import cn.pelderix.meetoftuhao.bean.Interest;
import cn.pelderix.meetoftuhao.bean.InterestPage;
import cn.pelderix.meetoftuhao.bean.NearbyTheme;
import cn.pelderix.meetoftuhao.bean.Notice;
import cn.pelderix.meetoftuhao.bean.PayConfig;
import cn.pelderix.meetoftuhao.bean.PayOption;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.PhoneBillName;
import cn.pelderix.meetoftuhao.bean.ReplyContent;
import cn.pelderix.meetoftuhao.bean.ReplyItem;
import cn.pelderix.meetoftuhao.bean.ReplyPersons;
import cn.pelderix.meetoftuhao.bean.SignLog;
import cn.pelderix.meetoftuhao.bean.Special;
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.bean.ThemeDetail;
import cn.pelderix.meetoftuhao.bean.ThemeListItem;
import cn.pelderix.meetoftuhao.bean.ThemeListPage;
import cn.pelderix.meetoftuhao.bean.ThemePage;
import cn.pelderix.meetoftuhao.bean.ThemePush;
import cn.pelderix.meetoftuhao.bean.TopicPage;
import cn.pelderix.meetoftuhao.bean.UserDetail;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.bean.VipPrivilege;
import cn.pelderix.meetoftuhao.module.dynamic.bean.DynamicImage;
import cn.pelderix.meetoftuhao.utils.AnalyticsReporter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.list.ItemList;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsing methods and keeps no fields of its own, so nothing is cached between
 * calls. Every call allocates fresh beans, and the same JSON can be parsed again without side
 * effects, except in parseAppUpdate and applyConfig.
 */
public class ResponseParser {
    /**
     * Returns the string at key, or null when the key is absent or holds JSON null, since isNull
     * is true in both cases. optString instead gives an empty string for a missing key, so fields
     * read through this helper let a caller tell a value that was not sent from an empty one. Any
     * JSONException from getString is swallowed and also produces null, so this helper never
     * throws for a bad key.
     */
    private static String getStringOrNull(JSONObject jo, String key) {
        try {
            if (!jo.isNull(key)) {
                return jo.getString(key);
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Builds a full profile from the object under "user", plus the equipped goods from the
     * top-level "equipment" array beside it. Returns null when "user" is absent or JSON null, so
     * callers have to check the result before use. Unlike the list parsers, name and both head
     * URLs go through getStringOrNull and stay null when not sent, rather than becoming empty
     * strings.
     */
    public static UserInfo parseUser(JSONObject jo) {
        UserInfo user = null;
        if (!jo.isNull("user")) {
            JSONObject joUser = jo.optJSONObject("user");
            user = new UserInfo();
            user.setUserId(joUser.optLong("user_id"));
            user.setName(getStringOrNull(joUser, "name"));
            // Sex is only written when present, so a missing or null value leaves whatever default
            // UserInfo holds instead of forcing 0 from optInt.
            if (!joUser.isNull("sex")) {
                user.setSex(joUser.optInt("sex"));
            }
            // Logs the raw head URL under the tag "xxx" before it is stored; the log call has no
            // effect on the parsed user.
            Logger.log("xxx", "xxx    " + getStringOrNull(joUser, "head_url"));
            user.setHeadUrl(getStringOrNull(joUser, "head_url"));
            user.setHeadUrlSource(getStringOrNull(joUser, "head_url_src"));
            // Both checks are needed. isNull covers a missing or JSON null key, and the NaN test
            // catches a value that is present but not numeric, because optDouble returns NaN then.
            // Example: "coin": "abc" passes isNull but gives NaN, so the coin falls to 0, while
            // "coin": 12.5 is stored as 12.5.
            if (!joUser.isNull("coin") && !Double.isNaN(joUser.optDouble("coin"))) {
                user.setCoin(joUser.optDouble("coin"));
            } else {
                user.setCoin(Double.valueOf("0"));
            }
            // Same two-step guard as coin, on the key "Fcoin" with a capital F; a lowercase
            // "fcoin" key would read as absent here and give 0.
            if (!joUser.isNull("Fcoin") && !Double.isNaN(joUser.optDouble("Fcoin"))) {
                user.setFcoin(joUser.optDouble("Fcoin"));
            } else {
                user.setFcoin(Double.valueOf("0"));
            }
            // Birthday and signature use optString, so missing values become empty strings rather
            // than null, unlike the name and head URLs above.
            user.setBirthday(joUser.optString("birthday"));
            user.setSignature(joUser.optString("signature"));
            user.setEmotionalState((joUser.optInt("emotional_state")));
            user.setTemperament((joUser.optInt("temperament")));

            // A missing or null vip_level becomes 0; optInt would also give 0 for a value that
            // cannot be read as a number.
            if (!joUser.isNull("vip_level")) {
                user.setVipLevel(joUser.optInt("vip_level"));
            } else {
                user.setVipLevel(0);
            }
            // The worth level is never 0 in the result: a missing key, JSON null, a non-numeric
            // value or an explicit 0 all make optInt return 0, which is raised to 1. Example:
            // worth_level 4 stays 4, while no key at all gives 1.
            if (joUser.optInt("worth_level") == 0) {
                user.setWorthLevel(1);
            } else {
                user.setWorthLevel(joUser.optInt("worth_level"));
            }
            user.setFollowsNo((joUser.optInt("follows_no")));
            user.setFansNo((joUser.optInt("fans_no")));
            user.setCredit((joUser.optInt("credit")));
            // Height and weight are only set when sent, so a missing value keeps the bean default
            // rather than the NaN that optDouble would return.
            if (!joUser.isNull("height")) {
                user.setHeight(joUser.optDouble("height"));
            }
            if (!joUser.isNull("weight")) {
                user.setWeight(joUser.optDouble("weight"));
            }
            user.setJob(joUser.optString("job"));
            user.setProvince(joUser.optString("province"));
            user.setCity(joUser.optString("city"));
            user.setHobby(joUser.optString("hobby"));
            user.setDateAddress(joUser.optString("date_address"));
            user.setAge(joUser.optInt("age"));
            // The worth parts and experience counters are longs; optLong gives 0 for any absent or
            // non-numeric key.
            user.setWorthDefault(joUser.optLong("worth_default"));
            user.setWorthEquip(joUser.optLong("worth_equip"));
            user.setWorthPackage(joUser.optLong("worth_package"));
            user.setLevelEx(joUser.optLong("level_ex"));
            user.setLevelNextEx(joUser.optLong("level_next_ex"));
            user.setVipLevel((joUser.optInt("vip_level")));
            user.setDateNum((joUser.optInt("date_num")));
            user.setInvitation((joUser.optString("invitation")));

            // Equipment is read from the outer object jo, not from joUser, so the response must
            // carry it beside "user" for the map to be filled.
            JSONArray joEquipment = jo.optJSONArray("equipment");
            // Items are keyed by the slot that GoodsItem.getEquipSlot reports, so at most one item
            // per slot survives. When two entries map to the same slot, the later one in the array
            // replaces the earlier one through put. The map is set on the user even when the array
            // is missing or empty, so the user always gets a map.
            ConcurrentHashMap<Integer, GoodsItem> equipments = new ConcurrentHashMap<>();
            if (joEquipment != null && joEquipment.length() > 0) {
                for (int i = 0; i < joEquipment.length(); i++) {
                    JSONObject joGoods = joEquipment.optJSONObject(i);
                    GoodsItem goods = new GoodsItem();
                    goods.setId(joGoods.optLong("id"));
                    goods.setName(joGoods.optString("name"));
                    goods.setImgUrl(joGoods.optString("img_url"));
                    goods.setAddWorth(joGoods.optInt("add_worth"));
                    goods.setAddGlamour(joGoods.optInt("add_glamour"));
                    goods.setLimitWorth(joGoods.optInt("limit_worth"));
                    goods.setLimitGlamour(joGoods.optInt("limit_glamour"));
                    goods.setCategory(joGoods.optInt("category"));
                    goods.setPayType(joGoods.optInt("pay_type"));
                    // A missing or null price becomes 0 instead of the NaN that optDouble would
                    // give for an absent key.
                    if (joGoods.isNull("price")) {
                        goods.setPrice(Double.valueOf("0"));
                    } else {
                        goods.setPrice(joGoods.optDouble("price"));
                    }
                    equipments.put(goods.getEquipSlot(), goods);
                }
            }
            user.setEquipments(equipments);
        }
        return user;
    }

    /**
     * Parses a page of date posts from the "json" array into a DateList, each post with its
     * sponsor. When "json" is absent or null, the page comes back with nothing set on it, not even
     * an empty item list. Paging is by page number: with has_next true and page 2, nextPage
     * becomes 3 and hasNext true; with has_next false or missing, neither field is touched and the
     * DateList keeps its defaults.
     */
    public static DateList parseDatePage(JSONObject jo) {
        DateList page = new DateList();
        List<DateInfo> dates = new ArrayList<DateInfo>();
        if (!jo.isNull("json")) {
            JSONArray array = jo.optJSONArray("json");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                DateInfo dateInfo = new DateInfo();
                // A fresh UserInfo per entry holds the sponsor; its distance is read from the date
                // entry itself further down, not from the sponsor object.
                UserInfo user = new UserInfo();
                dateInfo.setAddress((job.optString("address")));
                dateInfo.setByCar((job.optInt("by_car")));
                // An absent or null coin becomes 0, so a missing key never leaves NaN in the bean;
                // a present but non-numeric coin would still arrive as NaN.
                if (job.isNull("coin")) {
                    dateInfo.setCoin(Double.valueOf("0"));
                } else {
                    dateInfo.setCoin(job.optDouble("coin"));
                }
                dateInfo.setContent((job.optString("content")));
                dateInfo.setCreateAt((job.optString("create_at")));
                dateInfo.setThemeId(job.optLong("theme_id"));
                dateInfo.setDateId(job.optLong("date_id"));
                dateInfo.setDateType((job.optString("date_type")));
                dateInfo.setDatetime((job.optString("datetime")));
                dateInfo.setIsLimit(job.optInt("is_limit"));
                dateInfo.setCommentNo((job.optInt("comment_no")));
                dateInfo.setPayType((job.optInt("pay_type")));
                dateInfo.setReplyNo((job.optInt("reply_no")));
                dateInfo.setReadNo((job.optInt("read_no")));
                dateInfo.setTheme((job.optString("theme")));
                dateInfo.setStatus(job.optInt("status"));
                dateInfo.setIsReply(job.optInt("is_reply"));
                // needpay has no null guard, so a missing key stores the NaN that optDouble
                // returns.
                dateInfo.setNeedPay(job.optDouble("needpay"));
                // The image URL is only stored when present, which leaves the bean default in
                // place rather than the empty string optString would give.
                if (!job.isNull("img_url")) {
                    dateInfo.setImgUrl((job.optString("img_url")));
                }
                dateInfo.setHasVideo(job.optInt("has_video"));
                // Each entry is expected to carry a "sponsor" object; its fields fill the user
                // built above and the user is attached to the date at the end.
                JSONObject userNode = job.optJSONObject("sponsor");
                if (job.isNull("distance")) {
                    user.setDistance(Double.valueOf("0"));
                } else {
                    user.setDistance(job.optDouble("distance"));
                }
                user.setHeadUrl((userNode.optString("head_url")));
                user.setHeadUrlSource((userNode.optString("head_url_source")));
                user.setName((userNode.optString("name")));
                user.setUserId(userNode.optLong("user_id"));
                user.setAge((userNode.optInt("age")));
                user.setSex((userNode.optInt("sex")));
                user.setCredit((userNode.optInt("credit")));
                user.setVipLevel((userNode.optInt("vip_level")));
                user.setWorthLevel((userNode.optInt("worth_level")));
                user.setTemperament(userNode.optInt("temperament"));
                dateInfo.setSponsor(user);
                dates.add(dateInfo);
            }

            page.setItems(dates);
            if (jo.optBoolean("has_next", false)) {
                page.setNextPage(jo.optInt("page") + 1);
                page.setHasNext(true);
            }
        }
        return page;
    }

    /**
     * Same mapping as parseDatePage, but returns an ItemList backed by a Vector for screens built
     * on ItemList. It reads the same date keys except needpay, and the same sponsor keys. Items
     * and paging are only set when "json" is present; nextPage is page + 1 and hasNext true only
     * when has_next is true, for example page 5 gives nextPage 6.
     */
    public static ItemList<DateInfo> parseDateResultPage(JSONObject jo) {
        ItemList<DateInfo> dateList = new ItemList<DateInfo>();
        Vector<DateInfo> dates = new Vector<DateInfo>();
        if (!jo.isNull("json")) {
            JSONArray array = jo.optJSONArray("json");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                DateInfo dateInfo = new DateInfo();
                UserInfo user = new UserInfo();
                dateInfo.setAddress((job.optString("address")));
                dateInfo.setByCar((job.optInt("by_car")));
                if (job.isNull("coin")) {
                    dateInfo.setCoin(Double.valueOf("0"));
                } else {
                    dateInfo.setCoin(job.optDouble("coin"));
                }
                dateInfo.setContent((job.optString("content")));
                dateInfo.setCreateAt((job.optString("create_at")));
                dateInfo.setDateId(job.optLong("date_id"));
                dateInfo.setDateType((job.optString("date_type")));
                dateInfo.setDatetime((job.optString("datetime")));
                dateInfo.setIsLimit(job.optInt("is_limit"));
                dateInfo.setCommentNo((job.optInt("comment_no")));
                dateInfo.setPayType((job.optInt("pay_type")));
                dateInfo.setReplyNo((job.optInt("reply_no")));
                dateInfo.setReadNo((job.optInt("read_no")));
                dateInfo.setTheme((job.optString("theme")));
                dateInfo.setHasVideo(job.optInt("has_video"));
                dateInfo.setIsLimit(job.optInt("is_limit"));
                dateInfo.setThemeId(job.optLong("theme_id"));
                dateInfo.setStatus(job.optInt("status"));
                dateInfo.setIsReply(job.optInt("is_reply"));

                if (!job.isNull("img_url")) {
                    dateInfo.setImgUrl((job.optString("img_url")));
                }
                // The sponsor fields come from the nested "sponsor" object, while the distance
                // comes from the date entry, as in parseDatePage.
                JSONObject userNode = job.optJSONObject("sponsor");
                if (job.isNull("distance")) {
                    user.setDistance(Double.valueOf("0"));
                } else {
                    user.setDistance(job.optDouble("distance"));
                }
                user.setHeadUrl((userNode.optString("head_url")));
                user.setHeadUrlSource((userNode.optString("head_url_source")));
                user.setName((userNode.optString("name")));
                user.setUserId(userNode.optLong("user_id"));
                user.setAge((userNode.optInt("age")));
                user.setSex((userNode.optInt("sex")));
                user.setCredit((userNode.optInt("credit")));
                user.setVipLevel((userNode.optInt("vip_level")));
                user.setWorthLevel((userNode.optInt("worth_level")));
                user.setTemperament(userNode.optInt("temperament"));
                dateInfo.setSponsor(user);
                dates.add(dateInfo);
            }

            dateList.setItems(dates);
            if (jo.optBoolean("has_next", false)) {
                dateList.setNextPage(jo.optInt("page") + 1);
                dateList.setHasNext(true);
            }
        }
        return dateList;
    }

    /**
     * Reads the "adv" array into Advert beans in response order, each keeping its after_date_id
     * together with its display fields. Returns an empty list, never null: an absent or null key
     * and a value that is not an array both leave the list empty.
     */
    public static List<Advert> parseAdvertList(JSONObject jo) {
        List<Advert> advertList = new ArrayList<>();
        if (!jo.isNull("adv")) {
            JSONArray jsonArray = jo.optJSONArray("adv");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Advert advert = new Advert();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // optLong gives 0 when after_date_id is missing, so such an advert carries
                    // date id 0.
                    advert.setAfterDateId(jsonObject.optLong("after_date_id"));
                    advert.setType(jsonObject.optInt("type"));
                    advert.setTag(jsonObject.optString("tag"));
                    advert.setImgUrl(jsonObject.optString("img_url"));
                    advert.setAppName(jsonObject.optString("app_name"));
                    advert.setAppDescription(jsonObject.optString("app_description"));
                    advert.setTag2(jsonObject.optString("tag2"));
                    advertList.add(advert);
                }
            }
        }
        return advertList;
    }

    /**
     * Parses "themepush" into ThemePush groups, each with an after_date_id and its own theme list
     * taken from "theme_list". A group with no "theme_list" still receives an empty list, so every
     * parsed group has a list set. The outer list is empty when "themepush" is missing or not an
     * array.
     */
    public static List<ThemePush> parseThemePushList(JSONObject jo) {
        List<ThemePush> themeList = new ArrayList<>();
        if (!jo.isNull("themepush")) {
            JSONArray jsonArray = jo.optJSONArray("themepush");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ThemePush themePush = new ThemePush();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    themePush.setAfterDateId(jsonObject.optLong("after_date_id"));
                    List<Theme> list = new ArrayList<>();
                    JSONArray jsonList = jsonObject.optJSONArray("theme_list");
                    if (jsonList != null) {
                        for (int j = 0; j < jsonList.length(); j++) {
                            Theme theme = new Theme();
                            JSONObject object = jsonList.optJSONObject(j);
                            // Each theme takes its title from "theme_title" and its location from
                            // "theme_city"; has_nodes is false when missing.
                            theme.setThemeId(object.optLong("theme_id"));
                            theme.setImgUrl(object.optString("img_url"));
                            theme.setTitle(object.optString("theme_title"));
                            theme.setThemeType(object.optInt("theme_type"));
                            theme.setHasNodes(object.optBoolean("has_nodes"));
                            theme.setLocation(object.optString("theme_city"));
                            list.add(theme);
                        }
                    }
                    themePush.setThemes(list);
                    themeList.add(themePush);
                }
            }
        }
        return themeList;
    }

    /**
     * Builds a list of dates with their reply counters. Each DateListItem wraps a partial DateInfo
     * holding id, theme, address, time, type id, limit flag and theme id, plus the item's own
     * status and newreply_number. Paging is by cursor: when has_next is true, last_date_id becomes
     * the last id as text, for example 1520 becomes "1520". setItems runs inside the "json"
     * branch, so with no "json" the ItemList has no items set.
     */
    public static ItemList<DateListItem> parseDateReplyItemPage(JSONObject jo) {
        ItemList<DateListItem> dateReplyItemPage = new ItemList<>();
        Vector<DateListItem> dateReplyItems = new Vector<DateListItem>();
        if (!jo.isNull("json")) {
            JSONArray jsonArray = jo.optJSONArray("json");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DateListItem listItem = new DateListItem();
                    DateInfo dateInfo = new DateInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    dateInfo.setDateId(jsonObject.optLong("date_id"));
                    dateInfo.setTheme((jsonObject.optString("theme")));
                    dateInfo.setAddress((jsonObject.optString("address")));
                    dateInfo.setDatetime((jsonObject.optString("datetime")));
                    dateInfo.setDateTypeId(jsonObject.optInt("date_type_id"));
                    dateInfo.setIsLimit(jsonObject.optInt("is_limit"));
                    dateInfo.setThemeId(jsonObject.optLong("theme_id"));
                    // The date bean is attached before status and the new reply count are stored
                    // on the list item itself, not on the DateInfo.
                    listItem.setDate(dateInfo);
                    listItem.setStatus(jsonObject.optInt("status"));
                    listItem.setNewReplyNumber(jsonObject.optInt("newreply_number"));
                    dateReplyItems.add(listItem);
                }
            }
            if (jo.optBoolean("has_next", false)) {
                // The long id is turned into a String by concatenation with an empty string; a
                // missing last_date_id gives "0".
                dateReplyItemPage.setLastId(jo.optLong("last_date_id") + "");
                dateReplyItemPage.setHasNext(true);
            }
            dateReplyItemPage.setItems(dateReplyItems);
        }
        return dateReplyItemPage;
    }

    /**
     * Parses replies, each pairing a partial DateInfo with reply_id, reply_time, status and
     * is_scored. The reply id is kept as a string as sent. When has_next is true, the cursor for
     * the next request is last_reply_id turned into text, and a missing key gives "0". With no
     * "json" nothing is set on the returned list.
     */
    public static ItemList<DateReply> parseDateReplyPage(JSONObject jo) {
        ItemList<DateReply> dateReplyList = new ItemList<DateReply>();
        Vector<DateReply> dates = new Vector<DateReply>();
        if (!jo.isNull("json")) {
            JSONArray array = jo.optJSONArray("json");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    DateReply dateReply = new DateReply();
                    DateInfo dateInfo = new DateInfo();
                    JSONObject job = array.optJSONObject(i);
                    dateInfo.setDateId(job.optLong("date_id"));
                    dateInfo.setTheme(job.optString("theme"));
                    dateInfo.setDateTypeId(job.optInt("date_type_id"));
                    dateInfo.setAddress(job.optString("address"));
                    dateInfo.setDatetime(job.optString("datetime"));
                    dateInfo.setIsLimit(job.optInt("is_limit"));
                    dateInfo.setThemeId(job.optLong("theme_id"));
                    dateReply.setDate(dateInfo);
                    // reply_id is read with optString, so it keeps the server's text and becomes
                    // an empty string when missing.
                    dateReply.setReplyId(job.optString("reply_id"));
                    dateReply.setReplyTime(job.optString("reply_time"));
                    dateReply.setStatus(job.optInt("status"));
                    dateReply.setIsScored(job.optInt("is_scored"));
                    dates.add(dateReply);
                }
            }
            dateReplyList.setItems(dates);
            if (jo.optBoolean("has_next", false)) {
                dateReplyList.setLastId(jo.optLong("last_reply_id") + "");
                dateReplyList.setHasNext(true);
            }
        }
        return dateReplyList;
    }

    /**
     * Parses a "persons" page whose cursor is the server's time_mark rather than a last id. Unlike
     * parsePersonPage, it copies time_mark and has_next whenever "persons" is present, even if
     * has_next is false. It also reads extra per-person fields: head_url_source, date_id,
     * hello_status and contact_status. The item vector is attached before parsing, so an absent
     * "persons" still yields an empty list.
     */
    public static ItemList<UserInfo> parsePersonPageWithTimeMark(JSONObject jo) {
        ItemList<UserInfo> persons = new ItemList<UserInfo>();
        Vector<UserInfo> list = new Vector<UserInfo>();
        persons.setItems(list);
        if (!jo.isNull("persons")) {
            JSONArray array = jo.optJSONArray("persons");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.optJSONObject(i);
                    UserInfo user = new UserInfo();
                    user.setUserId(job.optLong("user_id"));
                    user.setName((job.optString("name")));
                    user.setAge((job.optInt("age")));
                    user.setSex((job.optInt("sex")));
                    user.setHeadUrl((job.optString("head_url")));
                    user.setHeadUrlSource(job.optString("head_url_source"));
                    user.setVipLevel(job.optInt("vip_level"));
                    user.setTemperament(job.optInt("temperament"));
                    user.setWorthLevel(job.optInt("worth_level"));
                    user.setOnlineType(job.optInt("online_type"));
                    user.setSignature((job.optString("signature")));
                    // The date id, hello status and contact status tie each listed person to a
                    // date and a greeting state; optLong and optInt give 0 when they are missing.
                    user.setDateId(job.optLong("date_id"));
                    user.setHelloStatus(job.optInt("hello_status"));
                    user.setContactStatus(job.optInt("contact_status"));
                    // Distance falls back to 0 when absent or null, so a missing key never leaves
                    // NaN in the user.
                    if (job.isNull("distance")) {
                        user.setDistance(Double.valueOf("0"));
                    } else {
                        user.setDistance(job.optDouble("distance"));
                    }
                    list.add(user);
                }
            }
            // time_mark becomes the last id as text, for example 1690000 becomes "1690000", and a
            // missing key gives "0".
            persons.setLastId(jo.optLong("time_mark") + "");
            persons.setHasNext(jo.optBoolean("has_next"));
            // Logs has_next under the tag "aaa"; the parsed result is not affected.
            Logger.log("aaa", jo.optBoolean("has_next") + "");
        }
        return persons;
    }

    /**
     * Same list shape as parsePersonPageWithTimeMark, but with fewer fields and a last_id cursor.
     * lastId and hasNext are only set when has_next is true, so a final page keeps the ItemList
     * defaults.
     */
    public static ItemList<UserInfo> parsePersonPage(JSONObject jo) {
        ItemList<UserInfo> persons = new ItemList<UserInfo>();
        Vector<UserInfo> list = new Vector<UserInfo>();
        persons.setItems(list);
        if (!jo.isNull("persons")) {
            JSONArray array = jo.optJSONArray("persons");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.optJSONObject(i);
                    UserInfo user = new UserInfo();
                    user.setUserId(job.optLong("user_id"));
                    user.setName((job.optString("name")));
                    user.setAge((job.optInt("age")));
                    user.setSex((job.optInt("sex")));
                    user.setHeadUrl((job.optString("head_url")));
                    user.setVipLevel(job.optInt("vip_level"));
                    user.setTemperament(job.optInt("temperament"));
                    user.setWorthLevel(job.optInt("worth_level"));
                    user.setOnlineType(job.optInt("online_type"));
                    user.setSignature((job.optString("signature")));
                    if (job.isNull("distance")) {
                        user.setDistance(Double.valueOf("0"));
                    } else {
                        user.setDistance(job.optDouble("distance"));
                    }
                    list.add(user);
                }
            }
            if (jo.optBoolean("has_next", false)) {
                // last_id is taken with optString, so it keeps the server's format; a missing key
                // gives an empty string, not "0".
                persons.setLastId(jo.optString("last_id"));
                persons.setHasNext(true);
            }
        }
        return persons;
    }

    /**
     * Parses the users under "zan_list", keeping only id, name, head URL and VIP level. Here
     * last_id is read as a long and then made text, so a missing or non-numeric id becomes "0",
     * unlike parsePersonPage, where the string is copied as is. The vector is attached first, so a
     * missing list gives an empty result.
     */
    public static ItemList<UserInfo> parseZanUserPage(JSONObject jo) {
        ItemList<UserInfo> persons = new ItemList<UserInfo>();
        Vector<UserInfo> list = new Vector<UserInfo>();
        persons.setItems(list);
        if (!jo.isNull("zan_list")) {
            JSONArray array = jo.optJSONArray("zan_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.optJSONObject(i);
                    UserInfo user = new UserInfo();
                    user.setUserId(job.optLong("user_id"));
                    user.setName((job.optString("name")));
                    user.setHeadUrl((job.optString("head_url")));
                    user.setVipLevel(job.optInt("vip_level"));
                    list.add(user);
                }
            }
            if (jo.optBoolean("has_next", false)) {
                persons.setLastId(jo.optLong("last_id") + "");
                persons.setHasNext(true);
            }
        }
        return persons;
    }

    /**
     * Returns the id and image pairs from "brand"; the id is kept as a string. An absent or null
     * key gives an empty Vector.
     */
    public static Vector<Brand> parseBrandList(JSONObject jo) {
        Vector<Brand> vector = new Vector<Brand>();
        if (!jo.isNull("brand")) {
            JSONArray array = jo.optJSONArray("brand");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                Brand item = new Brand();
                item.setId(job.optString("id"));
                item.setImgUrl(job.optString("img_url"));
                vector.add(item);
            }
        }
        return vector;
    }


    /**
     * Same shape as parseBrandList but for the "special" key and Special beans; ids are kept as
     * strings.
     */
    public static Vector<Special> parseSpecialList(JSONObject jo) {
        Vector<Special> vector = new Vector<Special>();
        if (!jo.isNull("special")) {
            JSONArray array = jo.optJSONArray("special");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                Special item = new Special();
                item.setId(job.optString("id"));
                item.setImgUrl(job.optString("img_url"));
                vector.add(item);
            }
        }
        return vector;
    }

    /**
     * Parses the replies to a date. Returns null rather than an empty list when "json" is absent
     * or null, so a caller can tell a response without the key from one with no replies. Each
     * ReplyItem may carry a replyer and a gift, and either stays unset when its key is missing or
     * null. The remaining fields are read with the opt getters and default to 0, NaN or empty
     * strings.
     */
    public static ArrayList<ReplyItem> parseReplyList(JSONObject jo) {
        ArrayList<ReplyItem> replyList = new ArrayList<ReplyItem>();
        if (!jo.isNull("json")) {
            JSONArray array = jo.optJSONArray("json");
            for (int i = 0; i < array.length(); i++) {
                ReplyItem item = new ReplyItem();
                JSONObject job = array.optJSONObject(i);
                if (!job.isNull("replyer")) {
                    JSONObject joReplyer = job.optJSONObject("replyer");
                    UserInfo replyer = new UserInfo();
                    replyer.setUserId(joReplyer.optLong("user_id"));
                    replyer.setName((joReplyer.optString("name")));
                    replyer.setSex((joReplyer.optInt("sex")));
                    replyer.setAge((joReplyer.optInt("age")));
                    replyer.setHeadUrl((joReplyer.optString("head_url")));
                    replyer.setVipLevel(joReplyer.optInt("vip_level"));
                    replyer.setWorthLevel(joReplyer.optInt("worth_level"));
                    replyer.setTemperament(joReplyer.optInt("temperament"));
                    // Credit is only written when sent, so a missing credit keeps the UserInfo
                    // default.
                    if (!joReplyer.isNull("credit")) {
                        replyer.setCredit(joReplyer.optInt("credit"));
                    }
                    replyer.setOnlineType(joReplyer.optInt("online_type"));
                    item.setReplyer(replyer);
                }
                if (!job.isNull("gift")) {
                    JSONObject joGift = job.optJSONObject("gift");
                    GoodsItem gift = new GoodsItem();
                    gift.setId(joGift.optLong("gift_id"));
                    gift.setName(joGift.optString("gift_name"));
                    gift.setLevel(joGift.optInt("gift_level"));
                    gift.setImgUrl(joGift.optString("gift_img"));
                    gift.setSex(joGift.optInt("gift_sex"));
                    // Maps the gift's coin type letter to a pay type: "H" gives 1 and "F" gives 2.
                    // Any other value, including the empty string optString returns for a missing
                    // key, leaves the pay type at the GoodsItem default.
                    if (TextUtils.equals(joGift.optString("gift_cointype"), "H")) {
                        gift.setPayType(1);
                    } else if (TextUtils.equals(joGift.optString("gift_cointype"), "F")) {
                        gift.setPayType(2);
                    }
                    // gift_price has no null guard, so a gift without a price stores NaN.
                    gift.setPrice(joGift.optDouble("gift_price"));
                    item.setGift(gift);
                }
                item.setPhone(job.optString("phone"));
                item.setReplyId(job.optString("reply_id"));
                item.setPayMode(job.optInt("pay_mode"));
                item.setMessage(job.optString("message"));
                item.setAudioLength(job.optInt("audio_length"));
                item.setAudioUrl(job.optString("audio_url"));
                item.setIsAgreed(job.optInt("is_agreed"));
                // needpay is read without a guard, so a missing key leaves NaN in the item.
                item.setNeedPay(job.optDouble("needpay"));
                item.setStatus(job.optInt("status"));
                item.setDateTheme(job.optString("date_theme"));
                item.setIsTop(job.optInt("is_top"));
                replyList.add(item);
            }
        } else {
            replyList = null;
        }
        return replyList;
    }

    /**
     * Reads update information into AppUpdate and, as a side effect, stores share_mark in Prefs
     * when the response carries it. An absent or null share_mark leaves the stored preference as
     * it was. is_must maps to mustUpdate and is false when missing; the URL, description and
     * version become empty strings when missing.
     */
    public static AppUpdate parseAppUpdate(JSONObject jo) {
        AppUpdate appUpdate = new AppUpdate();
        appUpdate.setAppUrl((jo.optString("app_url")));
        appUpdate.setDescription((jo.optString("description")));
        appUpdate.setVersion((jo.optString("version")));
        appUpdate.setMustUpdate((jo.optBoolean("is_must")));
        if (!jo.isNull("share_mark")) {
            Prefs.put("share_mark", jo.optString("share_mark"));
        }
        return appUpdate;
    }

    /**
     * Parses a date's detail screen: the date itself from "date_detail", its sponsor, the people
     * who replied from "reply_person", and both regular and hot comments. All of this is skipped
     * when "date_detail" is absent or null, and a bare DateInfo comes back. has_next and the reply
     * and comment arrays are read from the outer object, not from inside date_detail.
     */
    public static DateInfo parseDateDetail(JSONObject jo) {
        DateInfo dateInfo = new DateInfo();
        UserInfo userInfo = new UserInfo();
        if (!jo.isNull("date_detail")) {
            dateInfo.setHasNext(jo.optBoolean("has_next"));
            JSONObject dateDetail = jo.optJSONObject("date_detail");
            dateInfo.setAddress((dateDetail.optString("address")));
            dateInfo.setByCar((dateDetail.optInt("by_car")));
            if (dateDetail.isNull("coin")) {
                dateInfo.setCoin(Double.valueOf("0"));
            } else {
                dateInfo.setCoin(dateDetail.optDouble("coin"));
            }
            dateInfo.setContent((dateDetail.optString("content")));
            dateInfo.setCreateAt((dateDetail.optString("create_at")));
            dateInfo.setThemeId(dateDetail.optLong("theme_id"));
            dateInfo.setDateId(dateDetail.optLong("date_id"));
            // The status comes from "date_status" here, while the list parsers read "status".
            dateInfo.setStatus(dateDetail.optInt("date_status"));
            dateInfo.setDateType((dateDetail.optString("date_type")));
            // The type id is only set when present, while read_no falls back to 0 when absent or
            // null.
            if (!dateDetail.isNull("date_type_id")) {
                dateInfo.setTypeId((dateDetail.optInt("date_type_id")));
            }
            if (!dateDetail.isNull("read_no")) {
                dateInfo.setReadNo((dateDetail.optInt("read_no")));
            } else {
                dateInfo.setReadNo(0);
            }
            dateInfo.setCommentNo((dateDetail.optInt("comment_no")));
            dateInfo.setDatetime((dateDetail.optString("datetime")));
            dateInfo.setIsLimit(dateDetail.optInt("is_limit"));
            if (!dateDetail.isNull("address_longitude")) {
                dateInfo.setLongitude(dateDetail.optDouble("address_longitude"));
            }
            if (!dateDetail.isNull("address_latitude")) {
                dateInfo.setLatitude(dateDetail.optDouble("address_latitude"));
            }
            dateInfo.setReplyWorth((dateDetail.optString("reply_worth")));
            dateInfo.setIsReply((dateDetail.optInt("is_reply")));
            dateInfo.setMyReplyId(dateDetail.optLong("my_reply_id"));
            dateInfo.setMyReplyGiftId(dateDetail.optLong("my_replygift_id"));
            // The reply status is only set when sent, so a date the viewer never replied to keeps
            // the bean default.
            if (!dateDetail.isNull("my_reply_status")) {
                dateInfo.setMyReplyStatus((dateDetail.optInt("my_reply_status")));
            }
            dateInfo.setNeedPay(dateDetail.optDouble("needpay"));
            // Image width and height are only read when an image URL is present; without one, all
            // three keep their defaults.
            if (!dateDetail.isNull("img_url")) {
                dateInfo.setImgUrl((dateDetail.optString("img_url")));
                dateInfo.setImgWidth(dateDetail.optLong("img_width"));
                dateInfo.setImgHeight(dateDetail.optLong("img_height"));
            }
            dateInfo.setIsDelete((dateDetail.optInt("is_delete")));
            // The reply count is taken from the key "number" here, not "reply_no" as in the list
            // parsers, and only when present.
            if (!dateDetail.isNull("number")) {
                dateInfo.setReplyNo((dateDetail.optInt("number")));
            }
            if (!dateDetail.isNull("pay_type")) {
                dateInfo.setPayType((dateDetail.optInt("pay_type")));
            }
            dateInfo.setTheme((dateDetail.optString("theme")));
            dateInfo.setVideoUrl((dateDetail.optString("video_url")));
            dateInfo.setVideoImgUrl((dateDetail.optString("video_img_url")));
            JSONObject userNode = dateDetail.optJSONObject("sponsor");
            userInfo.setUserId(userNode.optLong("user_id"));
            userInfo.setName((userNode.optString("name")));
            userInfo.setAge((userNode.optInt("age")));
            if (!userNode.isNull("sex")) {
                userInfo.setSex((userNode.optInt("sex")));
            } else {
                // A sponsor with a missing or null sex is stored as 1.
                userInfo.setSex(1);
            }
            // The worth level is first taken from "levels" and then replaced by "worth_level" when
            // that key is present, so worth_level wins. Example: levels 2 with worth_level 5 gives
            // 5, while levels 2 alone gives 2.
            userInfo.setWorthLevel((userNode.optInt("levels")));
            userInfo.setHeadUrl((userNode.optString("head_url")));
            // Distance is read from date_detail rather than from the sponsor object and has no
            // null guard, so it is NaN when absent.
            userInfo.setDistance(dateDetail.optDouble("distance"));
            userInfo.setCredit((userNode.optInt("credit")));
            userInfo.setVipLevel((userNode.optInt("vip_level")));
            userInfo.setTemperament(userNode.optInt("temperament"));
            userInfo.setLocCity((userNode.optString("city")));
            userInfo.setLocProvince((userNode.optString("province")));
            if (!userNode.isNull("worth_level")) {
                userInfo.setWorthLevel(userNode.optInt("worth_level"));
            }
            userInfo.setOnlineType(userNode.optInt("online_type"));
            dateInfo.setSponsor(userInfo);

            // The ReplyPersons wrapper is always attached, holding an empty list when
            // "reply_person" is missing or null.
            ReplyPersons replyPersons = new ReplyPersons();
            List<UserInfo> personList = new ArrayList<>();
            if (!jo.isNull("reply_person")) {
                JSONArray array = jo.optJSONArray("reply_person");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    UserInfo person = new UserInfo();
                    person.setUserId(object.optLong("user_id"));
                    person.setName(object.optString("name"));
                    person.setAge(object.optInt("age"));
                    person.setSex(object.optInt("sex"));
                    person.setHeadUrl(object.optString("head_url"));
                    // head_url2 is only copied when present. The reply coin falls back to 0 when
                    // absent or null and is stored in the person's coin field.
                    if (!object.isNull("head_url2")) {
                        person.setHeadUrl2(object.optString("head_url2"));
                    }
                    if (object.isNull("reply_coin")) {
                        person.setCoin(Double.valueOf("0"));
                    } else {
                        person.setCoin(object.optDouble("reply_coin"));
                    }
                    person.setVipLevel(object.optInt("vip_level"));
                    person.setTemperament(object.optInt("temperament"));
                    if (!object.isNull("worth_level")) {
                        person.setWorthLevel(object.optInt("worth_level"));
                    }
                    person.setOnlineType(object.optInt("online_type"));
                    personList.add(person);
                }
            }
            replyPersons.setPersons(personList);
            dateInfo.setReplyPersons(replyPersons);

            // Regular comments come from the outer object's "comments"; each commenter is a
            // minimal UserInfo built from the person_id, person_head and person_name keys.
            List<Comment> commentList = new ArrayList<>();
            JSONArray array = jo.optJSONArray("comments");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    Comment comment = new Comment();
                    UserInfo user = new UserInfo();
                    comment.setCommentId(object.optLong("comment_id"));
                    comment.setFloor(object.optInt("floor"));
                    comment.setContent(object.optString("content"));
                    comment.setTime(object.optString("time"));
                    comment.setReplyId(object.optLong("reply_id"));
                    comment.setReplyName(object.optString("reply_name"));
                    comment.setIsZan(object.optInt("is_zan"));
                    comment.setZanNo(object.optInt("zan_no"));

                    user.setUserId(object.optLong("person_id"));
                    user.setHeadUrl(object.optString("person_head"));
                    user.setName(object.optString("person_name"));
                    comment.setUser(user);
                    commentList.add(comment);
                }
            }
            dateInfo.setComments(commentList);

            List<Comment> commentOfficialList = new ArrayList<>();
            // Hot comments use the same keys. The only difference is that zan_no is written only
            // when present, so a missing count keeps the Comment default instead of an explicit 0.
            JSONArray arrayOfficial = jo.optJSONArray("hot_comments");
            if (arrayOfficial != null) {
                for (int i = 0; i < arrayOfficial.length(); i++) {
                    JSONObject object = arrayOfficial.optJSONObject(i);
                    Comment comment = new Comment();
                    UserInfo user = new UserInfo();
                    comment.setCommentId(object.optLong("comment_id"));
                    comment.setFloor(object.optInt("floor"));
                    comment.setContent(object.optString("content"));
                    comment.setTime(object.optString("time"));
                    comment.setReplyId(object.optLong("reply_id"));
                    comment.setReplyName(object.optString("reply_name"));
                    comment.setIsZan(object.optInt("is_zan"));
                    if (!object.isNull("zan_no")) {
                        comment.setZanNo(object.optInt("zan_no"));
                    }
                    user.setUserId(object.optLong("person_id"));
                    user.setHeadUrl(object.optString("person_head"));
                    user.setName(object.optString("person_name"));
                    comment.setUser(user);
                    commentOfficialList.add(comment);
                }
            }
            dateInfo.setHotComments(commentOfficialList);
        }
        return dateInfo;
    }

    /**
     * Loads a further page of comments into a fresh DateInfo used only as a carrier: just hasNext
     * and the comments list are set. has_next is stored even when false, and the comments list is
     * set even when "comments" is missing or not an array, in which case it is empty.
     */
    public static DateInfo parseCommentPage(JSONObject jo) {
        DateInfo dateInfo = new DateInfo();
        List<Comment> commentList = new ArrayList<>();
        dateInfo.setHasNext(jo.optBoolean("has_next"));
        JSONArray array = jo.optJSONArray("comments");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                Comment comment = new Comment();
                UserInfo user = new UserInfo();
                comment.setCommentId(object.optLong("comment_id"));
                comment.setContent(object.optString("content"));
                comment.setTime(object.optString("time"));
                comment.setFloor(object.optInt("floor"));
                comment.setIsZan(object.optInt("is_zan"));
                comment.setZanNo(object.optInt("zan_no"));
                comment.setReplyId(object.optLong("reply_id"));
                comment.setReplyName(object.optString("reply_name"));
                user.setUserId(object.optLong("person_id"));
                user.setHeadUrl(object.optString("person_head"));
                user.setName(object.optString("person_name"));
                comment.setUser(user);
                commentList.add(comment);
            }
        }
        dateInfo.setComments(commentList);
        return dateInfo;
    }


    /**
     * Parses shop goods into an ItemList whose vector is attached first, so a missing or empty
     * "goods" yields an empty list. Paging is only evaluated when at least one item came back.
     * Then hasNext copies has_next and, if it is true, nextPage becomes page + 1, for example page
     * 4 gives 5. An empty page leaves hasNext at the ItemList default.
     */
    public static ItemList<GoodsItem> parseGoodsPage(JSONObject jo) {
        ItemList<GoodsItem> goodsList = new ItemList<GoodsItem>();
        Vector<GoodsItem> list = new Vector<GoodsItem>();
        goodsList.setItems(list);
        if (!jo.isNull("goods")) {
            JSONArray array = jo.optJSONArray("goods");
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.optJSONObject(i);
                    GoodsItem goodsItem = new GoodsItem();
                    goodsItem.setId((job.optLong("id")));
                    goodsItem.setSex((job.optInt("sex")));
                    goodsItem.setName((job.optString("name")));
                    goodsItem.setImgUrl(job.optString("img_url"));
                    // Both prices fall back to 0 when absent or null, so neither holds the NaN
                    // optDouble would return for a missing key.
                    if (job.isNull("price_coin")) {
                        goodsItem.setPriceCoin(Double.valueOf("0"));
                    } else {
                        goodsItem.setPriceCoin(job.optDouble("price_coin"));
                    }
                    if (job.isNull("price_fcoin")) {
                        goodsItem.setPriceFcoin(Double.valueOf("0"));
                    } else {
                        goodsItem.setPriceFcoin(job.optDouble("price_fcoin"));
                    }
                    goodsItem.setAddWorth(job.optInt("add_worth"));
                    goodsItem.setAddGlamour(job.optInt("add_glamour"));
                    goodsItem.setLimitWorth(job.optInt("limit_worth"));
                    goodsItem.setLimitGlamour(job.optInt("limit_glamour"));
                    goodsItem.setLevel(job.optInt("level"));
                    // tag_id is only set when present, so untagged goods keep the bean default.
                    if (!job.isNull("tag_id")) {
                        goodsItem.setTagId(job.optInt("tag_id"));
                    }
                    list.add(goodsItem);
                }
                // hasNext is set before nextPage because the page number is only computed when
                // hasNext reads back true.
                goodsList.setHasNext(jo.optBoolean("has_next", false));
                if (goodsList.hasNext()) {
                    goodsList.setNextPage(jo.optInt("page") + 1);
                }
            }
        }
        return goodsList;
    }

    /**
     * Builds the profile screen for a user: the user, equipped goods, latest date, newest dynamic,
     * theme, received gift images, photos and relationship flags. It reads the "user", "last_date"
     * and "gift" objects without checks, so the response has to contain them. "dynamic", "theme",
     * "equipment" and "pic" are optional. Relationship flags come from the outer object and
     * default to 0.
     */
    public static UserDetail parseUserProfile(JSONObject jo) {
        UserDetail detail = new UserDetail();
        JSONObject joUser = jo.optJSONObject("user");
        UserInfo user = new UserInfo();
        user.setUserId(joUser.optLong("user_id"));
        user.setName(getStringOrNull(joUser, "name"));
        if (!joUser.isNull("sex")) {
            user.setSex(joUser.optInt("sex"));
        }
        user.setHeadUrl(getStringOrNull(joUser, "head_url"));
        user.setHeadUrlSource(getStringOrNull(joUser, "head_url_src"));
        // Unlike parseUser, coin and Fcoin are guarded only by isNull, so a present but
        // non-numeric value arrives as NaN.
        if (joUser.isNull("coin")) {
            user.setCoin(Double.valueOf("0"));
        } else {
            user.setCoin(joUser.optDouble("coin"));
        }
        if (joUser.isNull("Fcoin")) {
            user.setFcoin(Double.valueOf("0"));
        } else {
            user.setFcoin(joUser.optDouble("Fcoin"));
        }
        user.setBirthday(joUser.optString("birthday"));
        user.setSignature(joUser.optString("signature"));
        user.setEmotionalState((joUser.optInt("emotional_state")));
        user.setTemperament((joUser.optInt("temperament")));
        user.setOnlineType((joUser.optInt("online_type")));
        user.setVipLevel((joUser.optInt("vip_level")));
        user.setWorthLevel((joUser.optInt("worth_level")));
        user.setCredit((joUser.optInt("credit")));
        if (!joUser.isNull("height")) {
            user.setHeight(joUser.optDouble("height"));
        }
        if (!joUser.isNull("weight")) {
            user.setWeight(joUser.optDouble("weight"));
        }
        user.setJob(joUser.optString("job"));
        user.setProvince(joUser.optString("province"));
        user.setCity(joUser.optString("city"));
        // Besides province and city, this profile also keeps loc_city and loc_province in separate
        // fields.
        user.setLocCity(joUser.optString("loc_city"));
        user.setLocProvince(joUser.optString("loc_province"));
        user.setHobby(joUser.optString("hobby"));
        user.setDateAddress(joUser.optString("date_address"));
        user.setAge(joUser.optInt("age"));
        user.setOnlineType((joUser.optInt("online_type")));
        user.setOnlineTime((joUser.optString("online_time")));
        // A missing or null distance becomes 0.
        if (joUser.isNull("distance")) {
            user.setDistance(Double.valueOf("0"));
        } else {
            user.setDistance(joUser.optDouble("distance"));
        }
        // hello_step defaults to 1 when absent or null; an explicit value, including 0, is kept.
        if (joUser.isNull("hello_step")) {
            user.setHelloStep(1);
        } else {
            user.setHelloStep(joUser.optInt("hello_step"));
        }
        // These date ids and the date theme are read from the user object but stored on the
        // UserDetail, not on the UserInfo.
        detail.setDateId(joUser.optLong("date_id"));
        detail.setDateReplyId(joUser.optLong("date_reply_id"));
        detail.setDateReplyGiftId(joUser.optLong("date_replygift_id"));
        detail.setDateTheme(joUser.optString("date_theme"));
        // agree_pay falls back to 0 when absent or null; a non-numeric value would still give NaN.
        if (!joUser.isNull("agree_pay")) {
            detail.setAgreePay(joUser.optDouble("agree_pay"));
        } else {
            detail.setAgreePay(0d);
        }

        user.setWorthDefault(joUser.optLong("worth_default"));
        user.setWorthEquip(joUser.optLong("worth_equip"));
        user.setWorthPackage(joUser.optLong("worth_package"));
        user.setLevelEx(joUser.optLong("level_ex"));
        user.setLevelNextEx(joUser.optLong("level_next_ex"));
        user.setFollowsNo((joUser.optInt("follows_no")));
        user.setFansNo((joUser.optInt("fans_no")));
        user.setPraiseScore((joUser.optInt("praiseScore")));

        // Equipment here takes the goods id from "goodsid" and keeps the entry's own "id" as the
        // record id, unlike parseUser, which uses "id" as the goods id. As in parseUser, items are
        // keyed by equip slot, and a later entry replaces an earlier one in the same slot.
        JSONArray joEquipment = jo.optJSONArray("equipment");
        ConcurrentHashMap<Integer, GoodsItem> equipments = new ConcurrentHashMap<>();
        if (joEquipment != null && joEquipment.length() > 0) {
            for (int i = 0; i < joEquipment.length(); i++) {
                JSONObject joGoods = joEquipment.optJSONObject(i);
                GoodsItem goods = new GoodsItem();
                goods.setId(joGoods.optLong("goodsid"));
                goods.setRecordId(joGoods.optLong("id"));
                goods.setName(joGoods.optString("name"));
                goods.setImgUrl(joGoods.optString("img_url"));
                goods.setAddWorth(joGoods.optInt("add_worth"));
                goods.setAddGlamour(joGoods.optInt("add_glamour"));
                goods.setLimitWorth(joGoods.optInt("limit_worth"));
                goods.setLimitGlamour(joGoods.optInt("limit_glamour"));
                goods.setCategory(joGoods.optInt("category"));
                goods.setPayType(joGoods.optInt("pay_type"));
                if (joGoods.isNull("price")) {
                    goods.setPrice(Double.valueOf("0"));
                } else {
                    goods.setPrice(joGoods.optDouble("price"));
                }
                equipments.put(goods.getEquipSlot(), goods);
            }
        }
        user.setEquipments(equipments);

        // Only a few fields of the last date are read here; its date_no counters are read further
        // down, when the detail is filled.
        JSONObject jolastDate = jo.optJSONObject("last_date");
        DateInfo lastDate = new DateInfo();
        lastDate.setTheme(jolastDate.optString("theme"));
        lastDate.setDateType(jolastDate.optString("date_type"));
        lastDate.setPayType(jolastDate.optInt("pay_type"));
        lastDate.setAddress((jolastDate.optString("address")));
        lastDate.setDatetime((jolastDate.optString("datetime")));
        lastDate.setIsLimit(jolastDate.optInt("is_limit"));

        if (!jo.isNull("dynamic")) {
            JSONObject joDynamic = jo.optJSONObject("dynamic");
            Dynamic dynamic = new Dynamic();
            // Null content becomes an empty string, so the dynamic's content is never null here,
            // while content_replace, time and img use optString.
            if (!joDynamic.isNull("content")) {
                dynamic.setContent((joDynamic.optString("content")));
            } else {
                dynamic.setContent("");
            }
            dynamic.setContentReplace((joDynamic.optString("content_replace")));
            dynamic.setCreateTime((joDynamic.optString("time")));
            dynamic.setImg((joDynamic.optString("img")));
            detail.setDynamic(dynamic);
        }

        // The theme is optional; when present, its location comes from "theme_address", not
        // "theme_city" as in parseThemePushList.
        if (!jo.isNull("theme")) {
            JSONObject joTheme = jo.optJSONObject("theme");
            Theme theme = new Theme();
            theme.setThemeId(joTheme.optLong("theme_id"));
            theme.setImgUrl(joTheme.optString("img_url"));
            theme.setTitle(joTheme.optString("theme_title"));
            theme.setLocation(joTheme.optString("theme_address"));
            detail.setTheme(theme);
        }

        // Gift images are copied into a String array only when the array has entries. An empty or
        // missing "gift_img" leaves giftImages unset, while gift_no is still read from the same
        // gift object further down.
        JSONObject giftNode = jo.optJSONObject("gift");
        JSONArray jsonArray = giftNode.optJSONArray("gift_img");
        if (jsonArray != null) {
            if (jsonArray.length() > 0) {
                String[] giftList = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    giftList[i] = jsonArray.optString(i);
                }
                detail.setGiftImages(giftList);
            }
        }
        // Profile photos keep just image URL and type; the list is set in every case and is empty
        // when "pic" is missing.
        JSONArray jsonPIC = jo.optJSONArray("pic");
        List<DynamicPhoto> pictureList = new ArrayList<>();
        if (jsonPIC != null) {
            if (jsonPIC.length() > 0) {
                for (int i = 0; i < jsonPIC.length(); i++) {
                    JSONObject jsonObject = jsonPIC.optJSONObject(i);
                    DynamicPhoto item = new DynamicPhoto();
                    item.setImgUrl(jsonObject.optString("img_url"));
                    item.setType(jsonObject.optInt("type"));
                    pictureList.add(item);
                }
            }
        }
        detail.setPictures(pictureList);
        detail.setUser(user);
        detail.setGiftNo(giftNode.optInt("gift_no"));
        detail.setLastDate(lastDate);
        // Negative counters are clamped to 0: date_no -1 becomes 0, while 3 stays 3. date_no_all
        // is handled the same way just below.
        if (jolastDate.optInt("date_no") < 0) {
            detail.setDateNo(0);
        } else {
            detail.setDateNo(jolastDate.optInt("date_no"));
        }
        if (jolastDate.optInt("date_no_all") < 0) {
            detail.setDateNoAll(0);
        } else {
            detail.setDateNoAll(jolastDate.optInt("date_no_all"));
        }

        // Friend, follow and black-list flags are ints from the outer object and default to 0 when
        // absent.
        detail.setIsFriend(jo.optInt("is_friend"));
        detail.setIsFollow(jo.optInt("is_follow"));
        detail.setIsBlack(jo.optInt("is_black"));
        return detail;
    }

    /**
     * Parses the photos under "pic" with their counters for likes, comments and views and their
     * owning dynamic id. An absent, null or empty array yields an empty list.
     */
    public static List<DynamicPhoto> parsePicList(JSONObject jo) {
        List<DynamicPhoto> pictureList = new ArrayList<>();
        if (!jo.isNull("pic")) {
            JSONArray array = jo.optJSONArray("pic");
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.optJSONObject(i);
                    DynamicPhoto photo = new DynamicPhoto();
                    photo.setPicId(job.optLong("pic_id"));
                    photo.setSmallUrl(job.optString("small_url"));
                    photo.setUrl(job.optString("url"));
                    photo.setDynamicId(job.optLong("dynamic_id"));
                    // The photo's position comes from "img_idx" and defaults to 0.
                    photo.setImgIndex(job.optInt("img_idx"));
                    photo.setZanNum(job.optInt("zan_num"));
                    photo.setCommentNum(job.optInt("comment_num"));
                    photo.setViewNum(job.optInt("view_num"));
                    pictureList.add(photo);
                }
            }
        }
        return pictureList;
    }

    /**
     * Same shape for "video": id, image URL, video URL and owning dynamic id per entry. An absent,
     * null or empty array yields an empty list.
     */
    public static List<Video> parseVideoList(JSONObject jo) {
        List<Video> videoList = new ArrayList<>();
        if (!jo.isNull("video")) {
            JSONArray array = jo.optJSONArray("video");
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.optJSONObject(i);
                    Video video = new Video();
                    video.setVideoId(job.optLong("video_id"));
                    video.setImgUrl(job.optString("img_url"));
                    video.setVideoUrl(job.optString("video_url"));
                    video.setDynamicId(job.optLong("dynamic_id"));
                    videoList.add(video);
                }
            }
        }
        return videoList;
    }

    /**
     * Parses recommended people with accept_type, follow_status and operate_time in addition to
     * the usual profile fields. The vector is attached first, so a missing "persons" still gives
     * an empty list. nextPage is page + 1 only when has_next is true.
     */
    public static ItemList<UserInfo> parseRecommendPersonPage(JSONObject jo) {
        ItemList<UserInfo> recommendPersons = new ItemList<UserInfo>();
        Vector<UserInfo> list = new Vector<UserInfo>();
        recommendPersons.setItems(list);
        if (!jo.isNull("persons")) {
            JSONArray array = jo.optJSONArray("persons");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.optJSONObject(i);
                    UserInfo user = new UserInfo();
                    user.setUserId(job.optLong("user_id"));
                    user.setName((job.optString("name")));
                    user.setAge((job.optInt("age")));
                    user.setSex((job.optInt("sex")));
                    user.setHeadUrl((job.optString("head_url")));
                    user.setVipLevel(job.optInt("vip_level"));
                    user.setTemperament(job.optInt("temperament"));
                    user.setWorthLevel(job.optInt("worth_level"));
                    user.setSignature((job.optString("signature")));
                    user.setAcceptType(job.optInt("accept_type"));
                    user.setOnlineType(job.optInt("online_type"));

                    // A missing or null distance becomes 0 rather than NaN.
                    if (job.isNull("distance")) {
                        user.setDistance(Double.valueOf("0"));
                    } else {
                        user.setDistance(job.optDouble("distance"));
                    }
                    user.setOperateTime((job.optString("operate_time")));
                    user.setFollowStatus(job.optInt("follow_status"));
                    list.add(user);
                }
            }
            if (jo.optBoolean("has_next", false)) {
                recommendPersons.setNextPage(jo.optInt("page") + 1);
                recommendPersons.setHasNext(true);
            }
        }
        return recommendPersons;
    }

    /**
     * Flat variant that returns just the Vector without paging. It reads "persons" through
     * optJSONArray, so a missing, null or non-array value gives an empty Vector. Distance, online
     * type and follow status are not read.
     */
    public static Vector<UserInfo> parsePersonList(JSONObject jo) {
        Vector<UserInfo> persons = new Vector<UserInfo>();
        JSONArray array = jo.optJSONArray("persons");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                UserInfo user = new UserInfo();
                user.setUserId(job.optLong("user_id"));
                user.setName((job.optString("name")));
                user.setAge((job.optInt("age")));
                user.setSex((job.optInt("sex")));
                user.setHeadUrl((job.optString("head_url")));
                user.setVipLevel(job.optInt("vip_level"));
                user.setTemperament(job.optInt("temperament"));
                user.setWorthLevel(job.optInt("worth_level"));
                user.setSignature((job.optString("signature")));
                user.setAcceptType(job.optInt("accept_type"));
                user.setOperateTime((job.optString("operate_time")));
                persons.add(user);
            }
        }
        return persons;
    }

    /**
     * Reads "pay_tag" entries. text2, price and msg go through getStringOrNull, so a missing value
     * stays null rather than becoming an empty string. The price is kept as a string, not parsed
     * as a number.
     */
    public static Vector<PayTag> parsePayTagList(JSONObject jo) {
        Vector<PayTag> payTagList = new Vector<PayTag>();
        JSONArray array = jo.optJSONArray("pay_tag");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                PayTag tag = new PayTag();
                tag.setId(job.optLong("id"));
                tag.setText2(getStringOrNull(job, "text2"));
                tag.setPrice(getStringOrNull(job, "price"));
                tag.setMessage(getStringOrNull(job, "msg"));
                payTagList.add(tag);
            }
        }
        return payTagList;
    }

    /**
     * Parses a wardrobe of items, each with its equipped flag, price and, when present, the sender
     * from "fromwho". The paging values are set on every call, even without "clothes": nextPage is
     * always page + 1 and hasNext copies has_next. Example: page 0 with has_next false gives
     * nextPage 1 and hasNext false.
     */
    public static ItemList<GoodsItem> parseClothesPage(JSONObject jo) {
        ItemList<GoodsItem> clothesList = new ItemList<GoodsItem>();
        Vector<GoodsItem> list = new Vector<GoodsItem>();
        clothesList.setItems(list);
        if (!jo.isNull("clothes")) {
            JSONArray array = jo.optJSONArray("clothes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                GoodsItem clothes = new GoodsItem();
                clothes.setId((job.optLong("id")));
                clothes.setName((job.optString("name")));
                clothes.setImgUrl(job.optString("img_url"));
                clothes.setAddWorth(job.optInt("add_worth"));
                clothes.setAddGlamour(job.optInt("add_glamour"));
                clothes.setLimitWorth(job.optInt("limit_worth"));
                clothes.setLimitGlamour(job.optInt("limit_glamour"));
                // is_equip is stored as an int flag through setEquipped and is 0 when missing.
                clothes.setEquipped(job.optInt("is_equip"));
                clothes.setSex(job.optInt("sex"));
                clothes.setLevel(job.optInt("level"));
                clothes.setCategory(job.optInt("category"));
                clothes.setPayType(job.optInt("pay_type"));
                if (job.isNull("price")) {
                    clothes.setPrice(Double.valueOf("0"));
                } else {
                    clothes.setPrice(job.optDouble("price"));
                }
                // Only the sender's id and name are kept; items without "fromwho" get no
                // from-user.
                if (!job.isNull("fromwho")) {
                    JSONObject fromWhoJSON = job.optJSONObject("fromwho");
                    UserInfo user = new UserInfo();
                    user.setUserId(fromWhoJSON.optLong("user_id"));
                    user.setName(fromWhoJSON.optString("name"));
                    clothes.setFromUser(user);
                }
                list.add(clothes);
            }
        }
        clothesList.setNextPage(jo.optInt("page") + 1);
        clothesList.setHasNext(jo.optBoolean("has_next"));
        return clothesList;
    }

    /**
     * Parses a feed of dynamics with their author, likers, topics, inline comments and images.
     * Paging is by cursor: when has_next is true, the last parsed dynamic's id becomes lastId, for
     * example a page ending with dynamic 8812 gives lastId "8812". The item vector is attached
     * first, so a missing "json" yields an empty list and no paging.
     */
    public static ItemList<Dynamic> parseDynamicPage(JSONObject jo) {
        ItemList<Dynamic> dynamicPage = new ItemList<Dynamic>();
        Vector<Dynamic> dynamicList = new Vector<Dynamic>();
        dynamicPage.setItems(dynamicList);
        if (!jo.isNull("json")) {
            JSONArray array = jo.optJSONArray("json");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Dynamic dynamic = new Dynamic();
                    JSONObject job = array.optJSONObject(i);
                    dynamic.setDynamicId(job.optLong("dynamic_id"));
                    dynamic.setContent((job.optString("content")));
                    dynamic.setContentReplace((job.optString("content_replace")));
                    dynamic.setDynamicType((job.optInt("dynamic_type")));
                    dynamic.setTagId((job.optString("tag_id")));
                    dynamic.setImg((job.optString("img")));
                    // Image size is only set when sent, which keeps the bean default otherwise.
                    if (!job.isNull("img_width")) {
                        dynamic.setImgWidth(job.optDouble("img_width"));
                    }
                    if (!job.isNull("img_height")) {
                        dynamic.setImgHeight(job.optDouble("img_height"));
                    }
                    dynamic.setVideo((job.optString("video")));
                    dynamic.setZanNo((job.optInt("zan_no")));
                    dynamic.setViewNo((job.optInt("view_no")));
                    dynamic.setCommentNo((job.optInt("comment_no")));
                    dynamic.setCreateTime((job.optString("create_time")));
                    // is_zan is read as a boolean here and is false when missing.
                    dynamic.setIsZan(job.optBoolean("is_zan"));

                    UserInfo user = new UserInfo();
                    // A dynamic without a "user" object still receives an empty UserInfo, so the
                    // author is always set on parsed items.
                    JSONObject jousr = job.optJSONObject("user");
                    if (jousr != null) {
                        user.setUserId((jousr.optLong("user_id")));
                        user.setName((jousr.optString("name")));
                        user.setSex((jousr.optInt("sex")));
                        user.setHeadUrl((jousr.optString("head_url")));
                        user.setVipLevel((jousr.optInt("vip_level")));
                        user.setWorthLevel((jousr.optInt("worth_level")));
                        if (jousr.isNull("distance")) {
                            user.setDistance(Double.valueOf("0"));
                        } else {
                            user.setDistance(jousr.optDouble("distance"));
                        }
                        user.setOnlineType(jousr.optInt("online_type"));
                        user.setLocCity((jousr.optString("city")));
                        user.setLocProvince((jousr.optString("province")));
                        user.setTemperament(jousr.optInt("temperament"));
                        user.setAge(jousr.optInt("age"));
                    }
                    dynamic.setUser(user);

                    // The like list keeps only id and name. Every nested list in this loop is set
                    // even when its key is missing, as an empty list.
                    ArrayList<UserInfo> zanUsers = new ArrayList<>();
                    JSONArray jaZan = job.optJSONArray("zan_list");
                    if (jaZan != null) {
                        for (int j = 0; j < jaZan.length(); j++) {
                            JSONObject jzan = jaZan.optJSONObject(j);
                            UserInfo zanUser = new UserInfo();
                            zanUser.setUserId((jzan.optLong("user_id")));
                            zanUser.setName((jzan.optString("name")));
                            zanUsers.add(zanUser);
                        }
                    }
                    dynamic.setZanList(zanUsers);

                    ArrayList<DynamicTopic> topicList = new ArrayList<>();
                    JSONArray jaTopic = job.optJSONArray("topic");
                    if (jaTopic != null) {
                        for (int k = 0; k < jaTopic.length(); k++) {
                            JSONObject jtopic = jaTopic.optJSONObject(k);
                            DynamicTopic topic = new DynamicTopic();
                            topic.setContent(jtopic.optString("topic_content"));
                            topic.setTopicId(jtopic.optLong("topic_id"));
                            topicList.add(topic);
                        }
                    }
                    dynamic.setTopicList(topicList);

                    ArrayList<DynamicComment> comments = new ArrayList<>();
                    JSONArray jaComment = job.optJSONArray("comments");
                    if (jaComment != null) {
                        for (int j = 0; j < jaComment.length(); j++) {
                            JSONObject comment = jaComment.optJSONObject(j);
                            DynamicComment dc = new DynamicComment();
                            dc.setCommentId(comment.optLong("comment_id"));
                            dc.setUserId(comment.optString("user_id"));
                            dc.setName(comment.optString("name"));
                            dc.setContent(comment.optString("content"));
                            dc.setCreateTime(comment.optString("create_time"));
                            // Both back_user fields are only set when back_user_id is present and
                            // not null.
                            if (!comment.isNull("back_user_id")) {
                                dc.setBackUserId(comment.optString("back_user_id"));
                                dc.setBackUserName(comment.optString("back_user_name"));
                            }
                            comments.add(dc);
                        }
                    }
                    dynamic.setComments(comments);

                    ArrayList<DynamicImage> images = new ArrayList<>();
                    // Each image keeps full and small URLs, its size and its img_idx position.
                    // Width and height are read without a guard, so they are NaN when absent.
                    JSONArray jaImage = job.optJSONArray("img_file_list");
                    if (jaImage != null) {
                        for (int j = 0; j < jaImage.length(); j++) {
                            JSONObject jgallery = jaImage.optJSONObject(j);
                            DynamicImage image = new DynamicImage();
                            image.setImgUrl(jgallery.optString("img_url"));
                            image.setSmallImgUrl(jgallery.optString("img_small_url"));
                            image.setWidth(jgallery.optDouble("img_width"));
                            image.setHeight(jgallery.optDouble("img_height"));
                            image.setIndex(jgallery.optInt("img_idx"));
                            images.add(image);
                        }
                    }
                    dynamic.setImages(images);
                    dynamicList.add(dynamic);
                }
            }
            // The cursor is taken from the items just parsed rather than from a key in the
            // response.
            if (jo.optBoolean("has_next", false)) {
                // the last item's id marks where the next page starts
                dynamicPage.setLastId((dynamicList.get(dynamicList.size() - 1).getDynamicId()) + "");
                dynamicPage.setHasNext(true);
            }
        }
        return dynamicPage;
    }

    /**
     * Parses a single dynamic for its detail screen from the "dynamic" object, which the response
     * has to contain. It reads the same core fields as parseDynamicPage and adds head URLs for
     * likers and commenters, the author's hello step, and the "long_content" blocks. last_id and
     * has_next from the outer object are stored on the Dynamic itself.
     */
    public static Dynamic parseDynamicDetail(JSONObject jo) {
        Dynamic dynamic = new Dynamic();
        dynamic.setLastId(jo.optLong("last_id"));
        dynamic.setHasNext(jo.optBoolean("has_next"));
        JSONObject job = jo.optJSONObject("dynamic");
        dynamic.setDynamicId(job.optLong("dynamic_id"));
        dynamic.setContent((job.optString("content")));
        dynamic.setContentReplace((job.optString("content_replace")));
        dynamic.setDynamicType((job.optInt("dynamic_type")));
        dynamic.setTagId((job.optString("tag_id")));
        dynamic.setImg((job.optString("img")));
        if (!job.isNull("img_width")) {
            dynamic.setImgWidth(job.optDouble("img_width"));
        }
        if (!job.isNull("img_height")) {
            dynamic.setImgHeight(job.optDouble("img_height"));
        }
        dynamic.setVideo((job.optString("video")));
        dynamic.setZanNo((job.optInt("zan_no")));
        dynamic.setViewNo((job.optInt("view_no")));
        dynamic.setCommentNo((job.optInt("comment_no")));
        dynamic.setCreateTime((job.optString("create_time")));
        dynamic.setIsZan(job.optBoolean("is_zan"));

        UserInfo user = new UserInfo();
        JSONObject jousr = job.optJSONObject("user");
        if (jousr != null) {
            user.setUserId((jousr.optLong("user_id")));
            user.setName((jousr.optString("name")));
            user.setSex((jousr.optInt("sex")));
            user.setHeadUrl((jousr.optString("head_url")));
            user.setVipLevel((jousr.optInt("vip_level")));
            user.setWorthLevel((jousr.optInt("worth_level")));
            if (jousr.isNull("distance")) {
                user.setDistance(Double.valueOf("0"));
            } else {
                user.setDistance(jousr.optDouble("distance"));
            }
            // The online type comes from "isonline" here, not from "online_type" as in the feed
            // parsers.
            user.setOnlineType(jousr.optInt("isonline"));
            user.setHelloStep(jousr.optInt("hello_step"));
            user.setLocCity((jousr.optString("city")));
            user.setLocProvince((jousr.optString("province")));
            user.setTemperament(jousr.optInt("temperament"));
            user.setAge(jousr.optInt("age"));
        }
        dynamic.setUser(user);

        ArrayList<UserInfo> zanUsers = new ArrayList<>();
        JSONArray jaZan = job.optJSONArray("zan_list");
        if (jaZan != null) {
            for (int j = 0; j < jaZan.length(); j++) {
                JSONObject jzan = jaZan.optJSONObject(j);
                UserInfo zanUser = new UserInfo();
                zanUser.setUserId((jzan.optLong("user_id")));
                zanUser.setName((jzan.optString("name")));
                zanUser.setHeadUrl(jzan.optString("head_url"));
                zanUsers.add(zanUser);
            }
        }
        dynamic.setZanList(zanUsers);

        ArrayList<DynamicTopic> topicList = new ArrayList<>();
        JSONArray jaTopic = job.optJSONArray("topic");
        if (jaTopic != null) {
            for (int k = 0; k < jaTopic.length(); k++) {
                JSONObject jtopic = jaTopic.optJSONObject(k);
                DynamicTopic topic = new DynamicTopic();
                topic.setContent(jtopic.optString("topic_content"));
                topic.setTopicId(jtopic.optLong("topic_id"));
                topicList.add(topic);
            }
        }
        dynamic.setTopicList(topicList);

        ArrayList<DynamicComment> comments = new ArrayList<>();
        JSONArray jaComment = job.optJSONArray("comments");
        if (jaComment != null) {
            for (int j = 0; j < jaComment.length(); j++) {
                JSONObject comment = jaComment.optJSONObject(j);
                DynamicComment dc = new DynamicComment();
                dc.setCommentId(comment.optLong("comment_id"));
                dc.setUserId(comment.optString("user_id"));
                dc.setName(comment.optString("name"));
                dc.setContent(comment.optString("content"));
                dc.setHeadUrl(comment.optString("head_url"));
                dc.setCreateTime(comment.optString("create_time"));
                // Each comment parsed from this response is marked with the flag "1".
                dc.setFlag("1");
                if (!comment.isNull("back_user_id")) {
                    dc.setBackUserId(comment.optString("back_user_id"));
                    dc.setBackUserName(comment.optString("back_user_name"));
                }
                comments.add(dc);
            }
        }
        dynamic.setComments(comments);

        ArrayList<DynamicImage> images = new ArrayList<>();
        JSONArray jaImage = job.optJSONArray("img_file_list");
        if (jaImage != null) {
            for (int j = 0; j < jaImage.length(); j++) {
                JSONObject jgallery = jaImage.optJSONObject(j);
                DynamicImage image = new DynamicImage();
                image.setImgUrl(jgallery.optString("img_url"));
                image.setSmallImgUrl(jgallery.optString("img_small_url"));
                image.setWidth(jgallery.optDouble("img_width"));
                image.setHeight(jgallery.optDouble("img_height"));
                image.setIndex(jgallery.optInt("img_idx"));
                images.add(image);
            }
        }
        dynamic.setImages(images);

        // long_content is optional: when it is missing, the Dynamic's long content is never set,
        // unlike the other lists, which are set empty. Missing block sizes become 0.
        JSONArray jsonArray = job.optJSONArray("long_content");

        if (jsonArray != null) {
            ArrayList<CommentAttachment> commentAttachments = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject commentObject = jsonArray.optJSONObject(i);
                CommentAttachment commentItem = new CommentAttachment();
                commentItem.setContent(commentObject.optString("content"));
                commentItem.setImg(commentObject.optString("img"));
                if (!commentObject.isNull("img_width")) {
                    commentItem.setImgWidth(commentObject.optDouble("img_width"));
                } else {
                    commentItem.setImgWidth(Double.valueOf(0));
                }
                if (!commentObject.isNull("img_height")) {
                    commentItem.setImgHeight(commentObject.optDouble("img_height"));
                } else {
                    commentItem.setImgHeight(Double.valueOf(0));
                }
                commentAttachments.add(commentItem);
            }
            dynamic.setLongContent(commentAttachments);
        }
        return dynamic;
    }

    /**
     * Copies balances and rates into CoinRates, storing null rather than NaN when a key is absent
     * or JSON null, so callers can test for presence. Example: {"H": 10} gives an HCoin of 10.0
     * and null for the other five values. A present but non-numeric value would still arrive as
     * NaN.
     */
    public static CoinRates parseCoinRates(JSONObject jo) {
        CoinRates coinRates = new CoinRates();
        if (jo.isNull("H")) {
            coinRates.setHCoin(null);
        } else {
            coinRates.setHCoin(jo.optDouble("H"));
        }
        if (jo.isNull("F")) {
            coinRates.setFCoin(null);
        } else {
            coinRates.setFCoin(jo.optDouble("F"));
        }
        if (jo.isNull("H_rate")) {
            coinRates.setHRate(null);
        } else {
            coinRates.setHRate(jo.optDouble("H_rate"));
        }
        if (jo.isNull("F_rate")) {
            coinRates.setFRate(null);
        } else {
            coinRates.setFRate(jo.optDouble("F_rate"));
        }
        if (jo.isNull("recycle_H_rate")) {
            coinRates.setRecycleHRate(null);
        } else {
            coinRates.setRecycleHRate(jo.optDouble("recycle_H_rate"));
        }
        if (jo.isNull("recycle_F_rate")) {
            coinRates.setRecycleFRate(null);
        } else {
            coinRates.setRecycleFRate(jo.optDouble("recycle_F_rate"));
        }
        return coinRates;
    }

    /**
     * Reads the sign-in log entries in response order. Each keeps whether it was signed, the gift
     * kind and count, and the is_today flag. An absent or null "log" gives an empty Vector.
     */
    public static Vector<SignLog> parseSignLog(JSONObject jo) {
        Vector<SignLog> signLogList = new Vector<SignLog>();
        if (!jo.isNull("log")) {
            JSONArray jsonArray = jo.optJSONArray("log");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.optJSONObject(i);
                SignLog signLog = new SignLog();
                signLog.setIsSign(job.optInt("is_sign"));
                signLog.setGiftKind(job.optInt("giftkind"));
                signLog.setGiftNum(job.optInt("giftnum"));
                signLog.setIsToday(job.optBoolean("is_today"));
                signLogList.add(signLog);
            }
        }
        return signLogList;
    }

    /**
     * Returns a GiftInfo for the "gift" object. A null argument or a missing gift gives an empty
     * GiftInfo rather than null. The gift count is read as a double and is NaN when missing.
     */
    public static GiftInfo parseGiftInfo(JSONObject jo) {
        GiftInfo giftInfo = new GiftInfo();
        if (jo != null && !jo.isNull("gift")) {
            JSONObject jsonObject = jo.optJSONObject("gift");
            giftInfo.setGiftName(jsonObject.optString("giftname"));
            giftInfo.setGiftImg(jsonObject.optString("gift_img"));
            giftInfo.setGiftNum(jsonObject.optDouble("giftnum"));
            giftInfo.setGiftKind(jsonObject.optInt("giftkind"));
        }
        return giftInfo;
    }

    /**
     * Parses a page of topics with their image, text and collected flag. Items, hasNext and
     * nextPage are set on every call, so a missing "topic_list" still gives an empty list, hasNext
     * false unless the flag is sent, and nextPage page + 1.
     */
    public static ItemList<DynamicTopic> parseTopicPage(JSONObject jo) {
        ItemList<DynamicTopic> topicPage = new ItemList<DynamicTopic>();
        Vector<DynamicTopic> topics = new Vector<DynamicTopic>();
        if (!jo.isNull("topic_list")) {
            JSONArray topicsArray = jo.optJSONArray("topic_list");
            for (int i = 0; i < topicsArray.length(); i++) {
                DynamicTopic topic = new DynamicTopic();
                JSONObject job = topicsArray.optJSONObject(i);
                topic.setTopicId(job.optLong("topic_id"));
                topic.setImg(job.optString("topic_img"));
                topic.setContent(job.optString("topic_content"));
                topic.setIsMyCollect(job.optBoolean("is_mycollect"));
                topics.add(topic);
            }
        }
        topicPage.setItems(topics);
        topicPage.setHasNext(jo.optBoolean("has_next"));
        topicPage.setNextPage(jo.optInt("page") + 1);
        return topicPage;
    }

    /**
     * Takes the same input as parseTopicPage but builds a TopicPage of HomeTopic beans without the
     * collected flag. nextPage is always page + 1, for example page 0 gives 1.
     */
    public static TopicPage parseTopicList(JSONObject jo) {
        TopicPage page = new TopicPage();
        List<HomeTopic> topics = new ArrayList<>();
        if (!jo.isNull("topic_list")) {
            JSONArray jsonArray = jo.optJSONArray("topic_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                HomeTopic topic = new HomeTopic();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                topic.setTopicId(jsonObject.optLong("topic_id"));
                topic.setImg(jsonObject.optString("topic_img"));
                topic.setContent(jsonObject.optString("topic_content"));
                topics.add(topic);
            }

        }
        page.setTopics(topics);
        page.setHasNext(jo.optBoolean("has_next"));
        page.setNextPage(jo.optInt("page") + 1);
        return page;
    }

    /**
     * Variant of parseDynamicPage that pages by number instead of by last id: with has_next true
     * and page 1, nextPage becomes 2. Its inline comments carry no create time and no head URL.
     * Items are attached first, so a missing "json" gives an empty list with no paging.
     */
    public static ItemList<Dynamic> parseDynamicFeedPage(JSONObject jo) {
        ItemList<Dynamic> dynamicPage = new ItemList<Dynamic>();
        Vector<Dynamic> dynamicList = new Vector<Dynamic>();
        dynamicPage.setItems(dynamicList);
        if (!jo.isNull("json")) {
            JSONArray array = jo.optJSONArray("json");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Dynamic dynamic = new Dynamic();
                    JSONObject job = array.optJSONObject(i);
                    dynamic.setDynamicId(job.optLong("dynamic_id"));
                    dynamic.setContent((job.optString("content")));
                    dynamic.setContentReplace((job.optString("content_replace")));
                    dynamic.setDynamicType(job.optInt("dynamic_type"));
                    dynamic.setTagId((job.optString("tag_id")));
                    dynamic.setImg((job.optString("img")));
                    if (!job.isNull("img_width")) {
                        dynamic.setImgWidth(job.optDouble("img_width"));
                    }
                    if (!job.isNull("img_height")) {
                        dynamic.setImgHeight(job.optDouble("img_height"));
                    }
                    dynamic.setVideo((job.optString("video")));
                    dynamic.setZanNo((job.optInt("zan_no")));
                    dynamic.setViewNo((job.optInt("view_no")));
                    dynamic.setCommentNo((job.optInt("comment_no")));
                    dynamic.setCreateTime((job.optString("create_time")));
                    dynamic.setIsZan(job.optBoolean("is_zan"));

                    UserInfo user = new UserInfo();
                    JSONObject jousr = job.optJSONObject("user");
                    if (jousr != null) {
                        user.setUserId((jousr.optLong("user_id")));
                        user.setName((jousr.optString("name")));
                        user.setSex(jousr.optInt("sex"));
                        user.setAge(jousr.optInt("age"));
                        user.setTemperament(jousr.optInt("temperament"));
                        user.setHeadUrl(jousr.optString("head_url"));
                        user.setVipLevel((jousr.optInt("vip_level")));
                        user.setWorthLevel((jousr.optInt("worth_level")));
                        if (jousr.isNull("distance")) {
                            user.setDistance(Double.valueOf("0"));
                        } else {
                            user.setDistance(jousr.optDouble("distance"));
                        }
                        user.setOnlineType(jousr.optInt("online_type"));
                        user.setLocCity((jousr.optString("city")));
                        user.setLocProvince((jousr.optString("province")));
                    }
                    dynamic.setUser(user);

                    ArrayList<DynamicTopic> topicList = new ArrayList<>();
                    JSONArray jaTopic = job.optJSONArray("topic");
                    if (jaTopic != null) {
                        for (int k = 0; k < jaTopic.length(); k++) {
                            JSONObject jtopic = jaTopic.optJSONObject(k);
                            DynamicTopic topic = new DynamicTopic();
                            topic.setContent(jtopic.optString("topic_content"));
                            topic.setTopicId(jtopic.optLong("topic_id"));
                            topicList.add(topic);
                        }
                    }
                    dynamic.setTopicList(topicList);

                    ArrayList<UserInfo> zanUsers = new ArrayList<>();
                    JSONArray jaZan = job.optJSONArray("zan_list");
                    if (jaZan != null) {
                        for (int j = 0; j < jaZan.length(); j++) {
                            JSONObject jzan = jaZan.optJSONObject(j);
                            UserInfo zanUser = new UserInfo();
                            zanUser.setUserId((jzan.optLong("user_id")));
                            zanUser.setName((jzan.optString("name")));
                            zanUsers.add(zanUser);
                        }
                    }
                    dynamic.setZanList(zanUsers);

                    ArrayList<DynamicComment> comments = new ArrayList<>();
                    JSONArray jaComment = job.optJSONArray("comments");
                    if (jaComment != null) {
                        for (int j = 0; j < jaComment.length(); j++) {
                            JSONObject comment = jaComment.optJSONObject(j);
                            DynamicComment dc = new DynamicComment();
                            dc.setCommentId(comment.optLong("comment_id"));
                            dc.setUserId(comment.optString("user_id"));
                            dc.setName(comment.optString("name"));
                            dc.setContent(comment.optString("content"));
                            // As in the other dynamic parsers, both back_user fields are only
                            // copied when back_user_id is present and not null.
                            if (!comment.isNull("back_user_id")) {
                                dc.setBackUserId(comment.optString("back_user_id"));
                                dc.setBackUserName(comment.optString("back_user_name"));
                            }
                            comments.add(dc);
                        }
                    }
                    dynamic.setComments(comments);

                    ArrayList<DynamicImage> images = new ArrayList<>();
                    JSONArray jaImage = job.optJSONArray("img_file_list");
                    if (jaImage != null) {
                        for (int j = 0; j < jaImage.length(); j++) {
                            JSONObject jgallery = jaImage.optJSONObject(j);
                            DynamicImage image = new DynamicImage();
                            image.setImgUrl(jgallery.optString("img_url"));
                            image.setSmallImgUrl(jgallery.optString("img_small_url"));
                            image.setWidth(jgallery.optDouble("img_width"));
                            image.setHeight(jgallery.optDouble("img_height"));
                            image.setIndex(jgallery.optInt("img_idx"));
                            images.add(image);
                        }
                    }

                    dynamic.setImages(images);
                    dynamicList.add(dynamic);
                }
            }
            if (jo.optBoolean("has_next", false)) {
                dynamicPage.setNextPage(jo.optInt("page") + 1);
                dynamicPage.setHasNext(true);
            }
        }

        return dynamicPage;
    }

    /**
     * Builds the home screen data: header images, an ad flag, topics, a notice, adverts and the
     * first page of dynamics. The notice and every list are always set, and are empty when their
     * key is missing. The dynamic page always gets nextPage as page + 1 and hasNext from has_next.
     */
    public static HomeData parseHomeData(JSONObject jo) {
        HomeData homeData = new HomeData();
        homeData.setNearbyImg(jo.optString("nearby_img"));
        homeData.setRankingImg(jo.optString("ranking_img"));
        homeData.setAdShow(jo.optInt("ad_isshow"));
        List<HomeTopic> topicList = new ArrayList<>();
        if (!jo.isNull("topic")) {
            JSONArray array = jo.optJSONArray("topic");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                HomeTopic topic = new HomeTopic();
                topic.setTopicId(job.optLong("topic_id"));
                topic.setContent(job.optString("topic_content"));
                topic.setImg(job.optString("topic_img"));
                topic.setType(job.optInt("type"));
                topicList.add(topic);
            }
        }
        homeData.setTopics(topicList);

        // The Notice is created before the presence check, so a response without "notice" still
        // yields an empty Notice.
        Notice notice = new Notice();

        if (!jo.isNull("notice")) {
            JSONObject jonotice = jo.optJSONObject("notice");
            notice.setContent(jonotice.optString("content"));
            notice.setTag(jonotice.optString("tag"));
            notice.setType(jonotice.optInt("type"));
        }
        homeData.setNotice(notice);

        List<Advert> advenrtList = new ArrayList<>();

        if (!jo.isNull("ad")) {
            JSONArray array = jo.optJSONArray("ad");
            for (int i = 0; i < array.length(); i++) {
                Advert advert = new Advert();
                JSONObject job = array.optJSONObject(i);
                advert.setType(job.optInt("type"));
                advert.setTag(job.optString("tag"));
                advert.setTag2(job.optString("tag2"));
                advert.setImgUrl(job.optString("img_url"));
                // Home adverts carry an isvip_show flag and no after_date_id, unlike those from
                // parseAdvertList.
                advert.setVipShow(job.optInt("isvip_show"));
                advenrtList.add(advert);
            }
        }
        homeData.setAdverts(advenrtList);

        DynamicPage dynamicPage = new DynamicPage();

        List<Dynamic> dynamicList = new ArrayList<>();
        if (!jo.isNull("dynamic")) {
            JSONArray array = jo.optJSONArray("dynamic");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                Dynamic dynamic = new Dynamic();
                dynamic.setDynamicId(object.optLong("dynamic_id"));
                dynamic.setContent(object.optString("content"));
                dynamic.setContentReplace(object.optString("content_replace"));
                // dynamic_type is only set when present. dynamic_topic entries become HomeTopic
                // beans holding only id and text.
                if (!object.isNull("dynamic_type")) {
                    dynamic.setDynamicType(object.optInt("dynamic_type"));
                }
                List<HomeTopic> dynamicTopicList = new ArrayList<>();
                if (!object.isNull("dynamic_topic")) {
                    JSONArray topicArray = object.optJSONArray("dynamic_topic");
                    for (int j = 0; j < topicArray.length(); j++) {
                        JSONObject topicObject = topicArray.optJSONObject(j);
                        HomeTopic topic = new HomeTopic();
                        topic.setTopicId(topicObject.optLong("topic_id"));
                        topic.setContent(topicObject.optString("topic_content"));
                        dynamicTopicList.add(topic);
                    }
                }

                dynamic.setHomeTopics(dynamicTopicList);
                dynamic.setTagId(object.optString("tag_id"));
                dynamic.setImgListSize(object.optInt("img_list_size"));
                dynamic.setImg(object.optString("img"));
                dynamic.setImg2(object.optString("img2"));
                if (!object.isNull("img_width")) {
                    dynamic.setImgWidth(object.optDouble("img_width"));
                }
                if (!object.isNull("img_height")) {
                    dynamic.setImgHeight(object.optDouble("img_height"));
                }
                // The second image's size falls back to 0 when absent or null, while the first
                // image's size is left at the bean default.
                if (!object.isNull("img2_width")) {
                    dynamic.setImg2Width(Double.valueOf(object.optDouble("img2_width")));
                } else {
                    dynamic.setImg2Width(Double.valueOf(0));
                }
                if (!object.isNull("img2_height")) {
                    dynamic.setImg2Height(Double.valueOf(object.optDouble("img2_height")));
                } else {
                    dynamic.setImg2Height(Double.valueOf(0));
                }

                dynamic.setVideo(object.optString("video"));
                dynamic.setViewNo(object.optInt("view_no"));
                dynamic.setZanNo(object.optInt("zan_no"));
                dynamic.setCommentNo(object.optInt("comment_no"));
                dynamic.setIsZan(object.optBoolean("is_zan"));
                dynamic.setCreateTime((object.optString("create_time")));

                UserInfo user = new UserInfo();
                if (!object.isNull("user")) {
                    JSONObject jousr = object.optJSONObject("user");
                    user.setUserId((jousr.optLong("user_id")));
                    user.setName((jousr.optString("name")));
                    user.setSex(jousr.optInt("sex"));
                    user.setAge(jousr.optInt("age"));
                    user.setTemperament(jousr.optInt("temperament"));
                    user.setHeadUrl(jousr.optString("head_url"));
                    user.setVipLevel((jousr.optInt("vip_level")));
                    user.setWorthLevel((jousr.optInt("worth_level")));
                    // Distance here is read without a null guard, so a missing value gives NaN.
                    // City and province go to the city and province fields rather than the loc
                    // fields used by the feed parsers.
                    user.setDistance(jousr.optDouble("distance"));
                    user.setCity((jousr.optString("city")));
                    user.setProvince((jousr.optString("province")));
                    user.setHelloStep(jousr.optInt("hello_step"));
                }
                dynamic.setUser(user);
                dynamicList.add(dynamic);
            }
        }
        dynamicPage.setDynamics(dynamicList);
        dynamicPage.setNextPage(jo.optInt("page") + 1);
        dynamicPage.setHasNext(jo.optBoolean("has_next"));

        // Logs has_next under the tag "xxx"; the result is not affected.
        Logger.log("xxx", "fffffffffffffffffff      " + jo.optBoolean("has_next"));

        homeData.setDynamicPage(dynamicPage);

        return homeData;
    }

    /**
     * Parses themes into an ItemList with new, hot and has-nodes flags and a hot count. Items,
     * hasNext and nextPage (page + 1) are set on every call, even when "themes" is missing.
     */
    public static ItemList<Theme> parseThemePage(JSONObject jo) {
        ItemList<Theme> themePage = new ItemList<>();
        Vector<Theme> themeList = new Vector<>();
        if (!jo.isNull("themes")) {
            JSONArray array = jo.optJSONArray("themes");
            for (int i = 0; i < array.length(); i++) {
                Theme theme = new Theme();
                JSONObject job = array.optJSONObject(i);
                theme.setThemeId(job.optLong("theme_id"));
                theme.setImgUrl((job.optString("img_url")));
                theme.setTitle((job.optString("theme_title")));
                theme.setIsNew(job.optBoolean("is_new"));
                theme.setIsHot(job.optBoolean("is_hot"));
                theme.setHasNodes(job.optBoolean("has_nodes"));
                theme.setHotNum(job.optInt("hot_num"));
                themeList.add(theme);
            }
        }
        themePage.setItems(themeList);
        themePage.setHasNext(jo.optBoolean("has_next"));
        themePage.setNextPage(jo.optInt("page") + 1);
        return themePage;
    }

    /**
     * Reads the same fields as parseThemePage, but returns them as a ThemeListPage holding a plain
     * List instead of a Vector.
     */
    public static ThemeListPage parseThemeList(JSONObject jo) {
        ThemeListPage themeListPage = new ThemeListPage();
        List<Theme> themeList = new ArrayList<>();
        if (!jo.isNull("themes")) {
            JSONArray array = jo.optJSONArray("themes");
            for (int i = 0; i < array.length(); i++) {
                Theme theme = new Theme();
                JSONObject job = array.optJSONObject(i);
                theme.setThemeId(job.optLong("theme_id"));
                theme.setImgUrl((job.optString("img_url")));
                theme.setTitle((job.optString("theme_title")));
                theme.setIsNew(job.optBoolean("is_new"));
                theme.setIsHot(job.optBoolean("is_hot"));
                theme.setHasNodes(job.optBoolean("has_nodes"));
                theme.setHotNum(job.optInt("hot_num"));
                themeList.add(theme);
            }
        }
        themeListPage.setThemes(themeList);
        themeListPage.setHasNext(jo.optBoolean("has_next"));
        themeListPage.setNextPage(jo.optInt("page") + 1);
        return themeListPage;
    }

    /**
     * Parses a theme's node page. The nodes go into an ItemList nested inside a ThemePage, which
     * also carries the theme title, title image and description from the outer object. Each node's
     * creator is a UserInfo built from the node's own user_id, user_name, head_url, sex and age
     * keys.
     */
    public static ThemePage parseThemeNodePage(JSONObject jo) {
        ThemePage themePage = new ThemePage();
        ItemList<ThemeListItem> themeNodes = new ItemList<>();
        Vector<ThemeListItem> list = new Vector<>();
        if (!jo.isNull("nodes")) {
            JSONArray array = jo.optJSONArray("nodes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                ThemeListItem item = new ThemeListItem();
                UserInfo user = new UserInfo();

                item.setThemeId(job.optLong("theme_id"));
                item.setImgUrl((job.optString("img_url")));
                item.setTitle((job.optString("theme_title")));
                item.setCity((job.optString("city")));
                item.setDescription((job.optString("theme_description")));

                user.setUserId(job.optLong("user_id"));
                user.setName(job.optString("user_name"));
                user.setHeadUrl((job.optString("head_url")));
                user.setSex(job.optInt("sex"));
                user.setAge(job.optInt("age"));

                item.setHotNum(job.optInt("hot_num"));
                item.setInterestNum(job.optInt("interest_num"));
                // The interest list is only set when present, so nodes without one keep the bean
                // default. share_reward is likewise only written when sent.
                if (!job.isNull("interest_list")) {
                    List<UserInfo> followList = new ArrayList<>();
                    JSONArray interestArray = job.optJSONArray("interest_list");
                    for (int j = 0; j < interestArray.length(); j++) {
                        JSONObject joInterest = interestArray.optJSONObject(j);
                        UserInfo interrest = new UserInfo();
                        interrest.setUserId(joInterest.optLong("user_id"));
                        interrest.setName(joInterest.optString("name"));
                        interrest.setHeadUrl(joInterest.optString("head_url"));
                        followList.add(interrest);
                    }
                    item.setInterestList(followList);
                }
                if (!job.isNull("share_reward")) {
                    item.setShareReward(job.optDouble("share_reward"));
                }
                item.setIsMyInterest(job.optBoolean("is_myinterest"));
                item.setUser(user);
                list.add(item);
            }
        }
        // Paging is set on every call; the nested ItemList is attached to the ThemePage last.
        themeNodes.setItems(list);
        themeNodes.setHasNext(jo.optBoolean("has_next"));
        themeNodes.setNextPage((jo.optInt("page") + 1));
        themePage.setTitleImg(jo.optString("theme_title_img"));
        themePage.setDescription(jo.optString("theme_description"));
        themePage.setTitle(jo.optString("theme_title"));
        themePage.setNodes(themeNodes);
        return themePage;
    }

    /**
     * Parses a single theme's detail; a null argument gives an empty ThemeDetail. Coordinates are
     * null when absent or null, the interest list is always set, and "theme_content" blocks are
     * only set when the array is present. The share flags are booleans and are false when missing.
     */
    public static ThemeDetail parseThemeDetail(JSONObject jo) {
        ThemeDetail detail = new ThemeDetail();
        if (jo != null) {
            detail.setTitle(jo.optString("theme_title"));
            detail.setTitleBgImg(jo.optString("title_bgimg"));
            if (!jo.isNull("loc_longitude")) {
                detail.setLongitude(jo.optDouble("loc_longitude"));
            } else {
                detail.setLongitude(null);
            }
            if (!jo.isNull("loc_latitude")) {
                detail.setLatitude(jo.optDouble("loc_latitude"));
            } else {
                detail.setLatitude(null);
            }
            detail.setCity(jo.optString("loc_city"));
            detail.setAddress(jo.optString("loc_address"));
            detail.setUserId(jo.optLong("user_id"));
            detail.setUserName(jo.optString("user_name"));
            detail.setHeadUrl(jo.optString("head_url"));
            detail.setSex(jo.optInt("sex"));
            detail.setAge(jo.optInt("age"));
            detail.setIsMyInterest(jo.optBoolean("is_myinterest"));
            detail.setInterestNum(jo.optLong("interest_num"));
            if (!jo.isNull("share_reward")) {
                // A share reward of 0 or NaN is stored as 0. The NaN test is needed because NaN
                // compares unequal to 0. Example: 2.5 is kept, while "abc" gives NaN and so 0.
                if ((0 != jo.optDouble("share_reward")) && !Double.isNaN(jo.optDouble("share_reward"))) {
                    detail.setShareReward(jo.optDouble("share_reward"));
                } else {
                    detail.setShareReward(0d);
                }
            } else {
                detail.setShareReward(0d);
            }
            detail.setShareWeiXin(jo.optBoolean("shareWeiXin"));
            detail.setShareWeiBo(jo.optBoolean("shareWeiBo"));
            detail.setShareQQZone(jo.optBoolean("shareQQZone"));
            detail.setDateTypeId(jo.optLong("date_type_id"));

            List<UserInfo> interrestList = new ArrayList<>();

            if (!jo.isNull("interest_list")) {
                JSONArray interestArray = jo.optJSONArray("interest_list");
                for (int j = 0; j < interestArray.length(); j++) {
                    JSONObject joInterest = interestArray.optJSONObject(j);
                    UserInfo interrest = new UserInfo();
                    interrest.setUserId((joInterest.optLong("user_id")));
                    interrest.setName((joInterest.optString("name")));
                    interrest.setHeadUrl((joInterest.optString("head_url")));
                    interrestList.add(interrest);
                }
            }
            detail.setInterestList(interrestList);

            JSONArray array = jo.optJSONArray("theme_content");
            if (array != null) {
                ArrayList<CommentAttachment> commentAttachments = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject commentObject = array.optJSONObject(i);
                    CommentAttachment commentItem = new CommentAttachment();
                    commentItem.setContent(commentObject.optString("content"));
                    commentItem.setImg(commentObject.optString("img"));
                    if (!commentObject.isNull("img_width")) {
                        commentItem.setImgWidth(commentObject.optDouble("img_width"));
                    } else {
                        commentItem.setImgWidth(Double.valueOf(0d));
                    }
                    if (!commentObject.isNull("img_height")) {
                        commentItem.setImgHeight(commentObject.optDouble("img_height"));
                    } else {
                        commentItem.setImgHeight(Double.valueOf(0d));
                    }
                    commentAttachments.add(commentItem);
                }
                detail.setContents(commentAttachments);
            }

        }
        return detail;
    }

    /**
     * Parses the "interest_list" entries, each an interest id, a minimal user and a date id.
     * last_id and has_next come from the outer object and are set even when the list is empty.
     */
    public static InterestPage parseInterestPage(JSONObject jo) {
        InterestPage page = new InterestPage();
        page.setLastId(jo.optLong("last_id"));
        page.setHasNext(jo.optBoolean("has_next"));
        List<Interest> interests = new ArrayList<>();
        if (!jo.isNull("interest_list")) {
            JSONArray array = jo.optJSONArray("interest_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                Interest interest = new Interest();
                UserInfo user = new UserInfo();
                interest.setInterestId(job.optLong("interest_id"));
                user.setUserId(job.optLong("user_id"));
                user.setName(job.optString("name"));
                user.setHeadUrl(job.optString("head_url"));
                user.setVipLevel(job.optInt("vip_level"));
                interest.setUser(user);
                interest.setDateId(job.optLong("date_id"));
                interests.add(interest);
            }
        }
        page.setInterests(interests);
        return page;
    }

    /**
     * Uses optJSONArray for the presence check, so a "nodes" value that is not an array is treated
     * like a missing one and gives an empty Vector.
     */
    public static Vector<NearbyTheme> parseNearbyThemeList(JSONObject jo) {
        Vector<NearbyTheme> list = new Vector<>();
        if (jo.optJSONArray("nodes") != null) {
            JSONArray array = jo.optJSONArray("nodes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                NearbyTheme theme = new NearbyTheme();
                theme.setThemeId(job.optLong("theme_id"));
                theme.setHeadUrl(job.optString("head_url"));
                theme.setTitle(job.optString("theme_title"));
                theme.setDescription(job.optString("theme_description"));
                theme.setCity(job.optString("city"));
                theme.setUserId(job.optLong("user_id"));
                theme.setUserName(job.optString("user_name"));
                theme.setImgUrl(job.optString("img_url"));
                theme.setSex(job.optInt("sex"));
                theme.setAge(job.optInt("age"));
                list.add(theme);
            }
        }
        return list;
    }


    /**
     * Another page-numbered date list. Unlike parseDateResultPage, it stores the status through
     * setState and reads neither is_reply nor head_url_source. Items and paging are only set when
     * "json" is present, and nextPage is page + 1 only when has_next is true.
     */
    public static ItemList<DateInfo> parseDatePageWithTitles(JSONObject jo) {
        ItemList<DateInfo> page;
        Vector<DateInfo> dates = new Vector<DateInfo>();
        page = new ItemList<>();
        if (!jo.isNull("json")) {
            JSONArray array = jo.optJSONArray("json");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                DateInfo dateInfo = new DateInfo();
                UserInfo user = new UserInfo();
                dateInfo.setAddress((job.optString("address")));
                dateInfo.setByCar((job.optInt("by_car")));
                if (job.isNull("coin")) {
                    dateInfo.setCoin(Double.valueOf("0"));
                } else {
                    dateInfo.setCoin(job.optDouble("coin"));
                }
                dateInfo.setContent((job.optString("content")));
                dateInfo.setCreateAt((job.optString("create_at")));
                dateInfo.setDateId(job.optLong("date_id"));
                dateInfo.setDateType((job.optString("date_type")));
                dateInfo.setDatetime((job.optString("datetime")));
                dateInfo.setIsLimit(job.optInt("is_limit"));
                dateInfo.setCommentNo((job.optInt("comment_no")));
                dateInfo.setPayType((job.optInt("pay_type")));
                dateInfo.setReplyNo((job.optInt("reply_no")));
                dateInfo.setReadNo((job.optInt("read_no")));
                dateInfo.setTheme((job.optString("theme")));
                dateInfo.setHasVideo(job.optInt("has_video"));
                dateInfo.setIsLimit(job.optInt("is_limit"));
                dateInfo.setThemeId(job.optLong("theme_id"));
                dateInfo.setTheme((job.optString("theme")));
                dateInfo.setState(job.optInt("status"));

                if (!job.isNull("img_url")) {
                    dateInfo.setImgUrl((job.optString("img_url")));
                }
                JSONObject userNode = job.optJSONObject("sponsor");
                if (job.isNull("distance")) {
                    user.setDistance(Double.valueOf("0"));
                } else {
                    user.setDistance(job.optDouble("distance"));
                }
                user.setHeadUrl((userNode.optString("head_url")));
                user.setName((userNode.optString("name")));
                user.setUserId(userNode.optLong("user_id"));
                user.setAge((userNode.optInt("age")));
                user.setSex((userNode.optInt("sex")));
                user.setCredit((userNode.optInt("credit")));
                user.setVipLevel((userNode.optInt("vip_level")));
                user.setWorthLevel((userNode.optInt("worth_level")));
                user.setTemperament(userNode.optInt("temperament"));
                dateInfo.setSponsor(user);
                dates.add(dateInfo);
            }

            page.setItems(dates);
            if (jo.optBoolean("has_next", false)) {
                page.setNextPage(jo.optInt("page") + 1);
                page.setHasNext(true);
            }
        }
        return page;
    }

    /**
     * Reads "themelist" into DateTheme beans; an absent key gives an empty list.
     */
    public static List<DateTheme> parseThemeListItems(JSONObject jo) {
        List<DateTheme> themeList = new ArrayList<>();
        if (!jo.isNull("themelist")) {
            JSONArray array = jo.optJSONArray("themelist");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                DateTheme item = new DateTheme();
                item.setThemeId(job.optLong("theme_id"));
                item.setImgUrl(job.optString("img_url"));
                item.setTitle(job.optString("theme_title"));
                item.setDescription(job.optString("theme_description"));
                item.setCity(job.optString("city"));
                item.setDateTypeId(job.optLong("date_type_id"));
                // Longitude and latitude become null when absent or null, so a theme without a
                // location can be told from one at 0,0.
                if (job.isNull("loc_longitude")) {
                    item.setLongitude(null);
                } else {
                    item.setLongitude(job.optDouble("loc_longitude"));
                }
                if (job.isNull("loc_latitude")) {
                    item.setLatitude(null);
                } else {
                    item.setLatitude(job.optDouble("loc_latitude"));
                }
                item.setAddress(job.optString("loc_address"));
                themeList.add(item);
            }
        }
        return themeList;
    }

    /**
     * Reads the current greeting step, the next step and two content strings. Missing steps become
     * 0 and missing texts become empty strings.
     */
    public static GreetingState parseHelloStep(JSONObject jsonObject) {
        GreetingState state = new GreetingState();
        state.setHelloStep(jsonObject.optInt("hello_step"));
        state.setNextStep(jsonObject.optInt("next_step"));
        state.setHelloContent(jsonObject.optString("hello_content"));
        state.setContentExtra(jsonObject.optString("content_extra"));
        return state;
    }

    /**
     * Parses a greeting message whose "extratype" decides which extra fields are read. The checks
     * are separate ifs against distinct constants, so at most one of them matches, and an unknown
     * type gets only the common fields. next_step is null rather than 0 when absent or null. Reply
     * contents are only set when "replaycontent" is present.
     */
    public static HelloInfo parseHelloInfo(JSONObject jsonObject) {
        HelloInfo helloInfo = new HelloInfo();
        helloInfo.setExtraType(jsonObject.optString("extratype"));
        helloInfo.setReplayExtra(jsonObject.optString("replayextra"));
        helloInfo.setHelloContent(jsonObject.optString("hello_content"));
        if (!jsonObject.isNull("next_step")) {
            helloInfo.setNextStep(jsonObject.optInt("next_step"));
        } else {
            helloInfo.setNextStep(null);
        }
        if (!jsonObject.isNull("replaycontent")) {
            List<ReplyContent> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("replaycontent");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                ReplyContent replyContent = new ReplyContent();
                replyContent.setId(object.optLong("id"));
                replyContent.setContent(object.optString("content"));
                replyContent.setTitle(object.optString("title"));
                list.add(replyContent);
            }
            helloInfo.setReplyContents(list);
        }
        if (TextUtils.equals(jsonObject.optString("extratype"), "sayhello")) {
            // fromtype_isrbt defaults to 2 when absent.
            helloInfo.setFromTypeIsRobot(jsonObject.optInt("fromtype_isrbt", 2));
        }
        // A hello_gift builds a GoodsItem from the top-level gift keys and adds the sender's name
        // and the end timestamp; the prices are NaN when missing.
        if (TextUtils.equals(jsonObject.optString("extratype"), "hello_gift")) {
            GoodsItem gift = new GoodsItem();
            gift.setId(jsonObject.optLong("id"));
            gift.setName(jsonObject.optString("gift_name"));
            gift.setLevel(jsonObject.optInt("gift_level"));
            gift.setImgUrl(jsonObject.optString("gift_img"));
            gift.setPriceCoin(jsonObject.optDouble("price_coin"));
            gift.setPriceFcoin(jsonObject.optDouble("price_fcoin"));
            helloInfo.setGift(gift);
            helloInfo.setSendUserName(jsonObject.optString("send_user_name"));
            helloInfo.setEndTimestamp(jsonObject.optLong("end_timgstamp"));
        }
        if (TextUtils.equals(jsonObject.optString("extratype"), "agreereply")) {
            helloInfo.setDateId(jsonObject.optLong("date_id"));
        }
        if (TextUtils.equals(jsonObject.optString("extratype"), "invitedate")) {
            helloInfo.setDateId(jsonObject.optLong("date_id"));
            helloInfo.setFromTypeIsRobot(jsonObject.optInt("fromtype_isrbt", 2));
        }
        // An addreply greeting carries the date, reply and sender ids; each is 0 when missing.
        if (TextUtils.equals(jsonObject.optString("extratype"), "addreply")) {
            helloInfo.setDateId(jsonObject.optLong("date_id"));
            helloInfo.setReplyId(jsonObject.optLong("reply_id"));
            helloInfo.setSendUserId(jsonObject.optLong("send_user_id"));
        }
        if (TextUtils.equals(jsonObject.optString("extratype"), "invitetheme")) {
            helloInfo.setThemeId(jsonObject.optLong("themeid"));
        }

        return helloInfo;
    }

    /**
     * Returns null when "gifts" is absent or null. Otherwise it returns one GoodsItem per entry,
     * and both prices are only written when present.
     */
    public static ArrayList<GoodsItem> parseGifts(JSONObject jsonObject) {
        ArrayList<GoodsItem> giftList = new ArrayList<>();
        if (!jsonObject.isNull("gifts")) {
            JSONArray array = jsonObject.optJSONArray("gifts");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                GoodsItem gift = new GoodsItem();
                gift.setId(object.optLong("id"));
                gift.setName(object.optString("gift_name"));
                gift.setLevel(object.optInt("gift_level"));
                gift.setImgUrl(object.optString("gift_img"));
                gift.setSex(object.optInt("gift_sex"));
                if (!object.isNull("price_coin")) {
                    gift.setPriceCoin(object.optDouble("price_coin"));
                }
                if (!object.isNull("price_fcoin")) {
                    gift.setPriceFcoin(object.optDouble("price_fcoin"));
                }
                giftList.add(gift);
            }
        } else {
            giftList = null;
        }
        return giftList;
    }

    /**
     * Returns null when "pay_tag" is absent or null. The VIP privileges and the phone-bill name
     * list are only parsed when pay options exist, and each stays unset when its own key is
     * missing.
     */
    public static PayConfig parsePayConfig(JSONObject jsonObject) {
        PayConfig payConfig = new PayConfig();
        if (!jsonObject.isNull("pay_tag")) {
            ArrayList<PayOption> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("pay_tag");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                PayOption option = new PayOption();
                option.setId(object.optLong("id"));
                option.setType(object.optInt("type"));
                // The two prices are read without guards, so a missing price is NaN.
                option.setPriceHcoin(object.optDouble("price_Hcoin"));
                option.setPriceRmb(object.optDouble("price_rmb"));
                option.setPriceText(object.optString("price_text"));
                option.setRecommend(object.optInt("recommend"));
                option.setText(object.optString("text"));
                option.setText2(object.optString("text2"));
                option.setText3(object.optString("text3"));
                option.setText4(object.optString("text4"));
                option.setDescription(object.optString("descr"));
                option.setText5(object.optString("text5"));
                option.setIsFree(object.optInt("isfree"));
                option.setIsGive(object.optInt("isgive"));
                option.setReturnPhoneBill(object.optInt("return_phone_bill"));
                list.add(option);
            }
            payConfig.setPayOptions(list);

            if (!jsonObject.isNull("vip_privileges")) {
                ArrayList<VipPrivilege> vipPrivileges = new ArrayList<>();
                JSONArray privilegeArray = jsonObject.optJSONArray("vip_privileges");
                for (int i = 0; i < privilegeArray.length(); i++) {
                    JSONObject object = privilegeArray.optJSONObject(i);
                    VipPrivilege vipPrivilege = new VipPrivilege();
                    ArrayList<String> content = new ArrayList<>();
                    // Each privilege expects a "content" array of strings, which is copied in
                    // order.
                    JSONArray contentArray = object.optJSONArray("content");
                    for (int j = 0; j < contentArray.length(); j++) {
                        content.add(contentArray.optString(j));
                    }
                    vipPrivilege.setContent(content);
                    vipPrivilege.setImg(object.optString("img"));
                    vipPrivilege.setTitle(object.optString("title"));
                    vipPrivileges.add(vipPrivilege);
                }
                payConfig.setVipPrivileges(vipPrivileges);
            }

            if (!jsonObject.isNull("return_phone_bill_name_list")) {
                ArrayList<PhoneBillName> billNames = new ArrayList<>();
                JSONArray billNameArray = jsonObject.optJSONArray("return_phone_bill_name_list");
                for (int i = 0; i < billNameArray.length(); i++) {
                    JSONObject object = billNameArray.optJSONObject(i);
                    PhoneBillName phoneBillName = new PhoneBillName();
                    phoneBillName.setId(object.optInt("id"));
                    phoneBillName.setUserName(object.optString("username"));
                    phoneBillName.setContent(object.optString("content"));
                    billNames.add(phoneBillName);
                }
                payConfig.setPhoneBillNames(billNames);
            }
        } else {
            payConfig = null;
        }
        return payConfig;
    }

    /**
     * Returns null when "reply_person" is absent or null. reply_coin is stored without a guard, so
     * a missing coin gives NaN, unlike parseDateDetail, which uses 0.
     */
    public static List<UserInfo> parseReplyPersons(JSONObject jsonObject) {
        List<UserInfo> persons = new ArrayList<>();
        if (!jsonObject.isNull("reply_person")) {
            JSONArray array = jsonObject.optJSONArray("reply_person");
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.optJSONObject(i);
                UserInfo user = new UserInfo();
                user.setHeadUrl((job.optString("head_url")));
                user.setHeadUrl2((job.optString("head_url2")));
                user.setAge((job.optInt("age")));
                user.setName((job.optString("name")));
                user.setOnlineType(job.optInt("online_type"));
                user.setSex((job.optInt("sex")));
                user.setTemperament((job.optInt("temperament")));
                user.setUserId(job.optLong("user_id"));
                user.setWorthLevel((job.optInt("worth_level")));
                user.setVipLevel((job.optInt("vip_level")));
                user.setCoin(job.optDouble("reply_coin"));
                persons.add(user);
            }
        } else {
            persons = null;
        }
        return persons;
    }

    /**
     * Applies a config response to the global MyApplication.currentUser and
     * MyApplication.appConfig and then persists them. Each section is optional, and each field
     * inside it is only written when present, so a response with only some keys updates just those
     * and leaves the rest as they were. Any section that needs appConfig creates it on demand.
     * currentUser is written without being created, so it has to exist already when "finance" or
     * "userinfo" is sent.
     */
    public static void applyConfig(JSONObject jo, boolean commit) {

        if (!jo.isNull("finance")) {
            JSONObject finance = jo.optJSONObject("finance");
            // optDouble gives NaN for a missing, null or non-numeric coin; that case is skipped,
            // so the current balance is kept.
            if (!Double.isNaN(finance.optDouble("coin"))) {
                MyApplication.currentUser.setCoin(Double.valueOf(finance.optDouble("coin")));
            }
            if (!Double.isNaN(finance.optDouble("fcoin"))) {
                MyApplication.currentUser.setFcoin(Double.valueOf(finance.optDouble("fcoin")));
            }
        }
        if (!jo.isNull("ym_city")) {
            if (MyApplication.appConfig == null) {
                MyApplication.appConfig = new AppConfig();
            }
            MyApplication.appConfig.setYmCity(jo.optString("ym_city"));
            // The city is also stored in the static AnalyticsReporter.region.
            AnalyticsReporter.region = jo.optString("ym_city");
        }

        // Holds the daily counters and privilege prices for publishing, being invited, agreeing
        // and free chats; each value is copied only when present.
        if (!jo.isNull("date_config")) {
            Logger.log("xxx", "date_config");
            JSONObject dateConfig = jo.optJSONObject("date_config");
            if (MyApplication.appConfig == null) {
                MyApplication.appConfig = new AppConfig();
            }
            if (!dateConfig.isNull("publish_limit_today")) {
                Logger.log("xxx", "dsdsdsdsdsdsdsd");
                MyApplication.appConfig.setPublishLimitToday(dateConfig.optInt("publish_limit_today"));
            }
            if (!dateConfig.isNull("published_num_today")) {
                MyApplication.appConfig.setPublishedNumToday(dateConfig.optInt("published_num_today"));
            }
            if (!dateConfig.isNull("publish_privilege_price")) {
                MyApplication.appConfig.setPublishPrivilegePrice(dateConfig.optDouble("publish_privilege_price"));
            }

            if (!dateConfig.isNull("invitated_limit_today")) {
                Logger.log("xxx", "dsdsdsdsdsdsdsd");
                MyApplication.appConfig.setInvitedLimitToday(dateConfig.optInt("invitated_limit_today"));
            }
            if (!dateConfig.isNull("invitated_num_today")) {
                MyApplication.appConfig.setInvitedNumToday(dateConfig.optInt("invitated_num_today"));
            }
            if (!dateConfig.isNull("invitated_privilege_price")) {
                MyApplication.appConfig.setInvitedPrivilegePrice(dateConfig.optDouble("invitated_privilege_price"));
            }

            if (!dateConfig.isNull("agree_privilege_price")) {
                MyApplication.appConfig.setAgreePrivilegePrice(dateConfig.optDouble("agree_privilege_price"));
            }
            if (!dateConfig.isNull("freetoagree_limit_today")) {
                MyApplication.appConfig.setFreeAgreeLimitToday(dateConfig.optInt("freetoagree_limit_today"));
            }
            if (!dateConfig.isNull("freetoagree_num_today")) {
                MyApplication.appConfig.setFreeAgreeNumToday(dateConfig.optInt("freetoagree_num_today"));
            }

            if (!dateConfig.isNull("freetochat_limit_today")) {
                MyApplication.appConfig.setFreeChatLimitToday(dateConfig.optInt("freetochat_limit_today"));
            }
            if (!dateConfig.isNull("freetochat_num_today")) {
                MyApplication.appConfig.setFreeChatNumToday(dateConfig.optInt("freetochat_num_today"));
            }
        }
        // The hello settings are stored as an int switch and two strings, each only when present.
        if (!jo.isNull("hello_config")) {
            JSONObject helloConfig = jo.optJSONObject("hello_config");
            if (MyApplication.appConfig == null) {
                MyApplication.appConfig = new AppConfig();
            }

            if (!helloConfig.isNull("hello_gift_switch")) {
                MyApplication.appConfig.setHelloGiftSwitch(helloConfig.optInt("hello_gift_switch"));
            }
            if (!helloConfig.isNull("hello_gift_str")) {
                MyApplication.appConfig.setHelloGiftStr(helloConfig.optString("hello_gift_str"));
            }
            if (!helloConfig.isNull("hello_charge_vip")) {
                MyApplication.appConfig.setHelloChargeVip(helloConfig.optString("hello_charge_vip"));
            }
        }

        if (!jo.isNull("dateinfo_config")) {
            JSONObject dateInfoConfig = jo.optJSONObject("dateinfo_config");
            if (MyApplication.appConfig == null) {
                MyApplication.appConfig = new AppConfig();
            }

            if (!dateInfoConfig.isNull("date_answer")) {
                MyApplication.appConfig.setDateAnswer(dateInfoConfig.optString("date_answer"));
            }
            if (!dateInfoConfig.isNull("date_agree")) {
                MyApplication.appConfig.setDateAgree(dateInfoConfig.optString("date_agree"));
            }
            if (!dateInfoConfig.isNull("date_charge_vip")) {
                MyApplication.appConfig.setDateChargeVip(dateInfoConfig.optString("date_charge_vip"));
            }
        }

        if (!jo.isNull("addrdate_config")) {
            JSONObject addrDateConfig = jo.optJSONObject("addrdate_config");
            if (MyApplication.appConfig == null) {
                MyApplication.appConfig = new AppConfig();
            }
            if (!addrDateConfig.isNull("addrdate_charge_vip")) {
                MyApplication.appConfig.setAddrDateChargeVip(addrDateConfig.optString("addrdate_charge_vip"));
            }
            if (!addrDateConfig.isNull("addrdate_over_ui")) {
                MyApplication.appConfig.setAddrDateOverUi(addrDateConfig.optString("addrdate_over_ui"));
            }
            if (!addrDateConfig.isNull("addrdate_ui_sendmsg")) {
                MyApplication.appConfig.setAddrDateUiSendMsg(addrDateConfig.optString("addrdate_ui_sendmsg"));
            }
        }


        // Refreshes the current user's worth level, VIP level, VIP end time and worth, each only
        // when sent.
        if (!jo.isNull("userinfo")) {
            JSONObject object = jo.optJSONObject("userinfo");
            if (!object.isNull("worth_level")) {
                MyApplication.currentUser.setWorthLevel(object.optInt("worth_level"));
            }

            if (!object.isNull("vip_level")) {
                MyApplication.currentUser.setVipLevel(object.optInt("vip_level"));
            }

            if (!object.isNull("vip_endtime")) {
                Logger.log("xxx", "vip_end_time     " + object.optString("vip_endtime"));
                MyApplication.currentUser.setVipEndTime(object.optString("vip_endtime"));
            }

            if (!object.isNull("worth")) {
                MyApplication.currentUser.setWorth(object.optLong("worth"));
            }
        }

        // With commit true, the update counter goes up by one but never past 2: 0 becomes 1, 1
        // becomes 2 and 2 stays 2. Without an appConfig nothing is counted.
        if (commit) {
            if (MyApplication.appConfig != null && MyApplication.appConfig.getUpdateCount() < 2) {
                MyApplication.appConfig.setUpdateCount(MyApplication.appConfig.getUpdateCount() + 1);
            }
        }

        // Persistence runs on every call, with or without commit, after all fields have been
        // applied.
        MyApplication.persist();
    }

    /**
     * Returns the strings of the "name" array in order; optString converts entries that are not
     * strings, and an absent or null key gives an empty list.
     */
    public static LinkedList<String> parseNameList(JSONObject jo) {
        LinkedList<String> names = new LinkedList<String>();
        if (!jo.isNull("name")) {
            JSONArray array = jo.optJSONArray("name");
            for (int i = 0; i < array.length(); i++) {
                names.add(array.optString(i));
            }
        }
        return names;
    }


}
