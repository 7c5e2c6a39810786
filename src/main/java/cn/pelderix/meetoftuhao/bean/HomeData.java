/*
 * Gathers what the home screen shows at once: the nearby and ranking images, the banner audience,
 * topics, notice, adverts and the first dynamic page. The screen reads each part through its
 * getter.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home screen's data (parseHomeData): topics, notice, banner adverts and the first page of
 * dynamics.
 */
public class HomeData implements Serializable {
	private String nearbyImg;
	private String rankingImg;
	/**
	 * Named adShow but read as getAdAudience; an unset value is 0, so a response without it falls
	 * in the everyone case.
	 */
	private int adShow;
	private List<HomeTopic> topics;
	private Notice notice;
	private List<Advert> adverts;
	/**
	 * Null until set; unlike the list inside DynamicPage, nothing here starts non-null.
	 */
	private DynamicPage dynamicPage;

	public void setNearbyImg(String nearbyImg) {
		this.nearbyImg = nearbyImg;
	}

	public void setRankingImg(String rankingImg) {
		this.rankingImg = rankingImg;
	}

	/** Who sees the banner: 0 everyone, 1 users without VIP, 2 VIP users. */
	public int getAdAudience() {
		return adShow;
	}

	public void setAdShow(int adShow) {
		this.adShow = adShow;
	}

	public List<HomeTopic> getTopics() {
		return topics;
	}

	public void setTopics(List<HomeTopic> topics) {
		this.topics = topics;
	}

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}

	public List<Advert> getAdverts() {
		return adverts;
	}

	public void setAdverts(List<Advert> adverts) {
		this.adverts = adverts;
	}

	public DynamicPage getDynamicPage() {
		return dynamicPage;
	}

	public void setDynamicPage(DynamicPage dynamicPage) {
		this.dynamicPage = dynamicPage;
	}
}
