package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A child theme of a theme node page.
 */
public class ThemeListItem implements Serializable {
	private String city;
	private String description;
	private int hotNum;
	private String imgUrl;
	private List<UserInfo> interestList;
	private int interestNum;
	private boolean isMyInterest;
	private double shareReward;
	private long themeId;
	private String title;
	private UserInfo user;

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHotNum(int hotNum) {
		this.hotNum = hotNum;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setInterestList(List<UserInfo> interestList) {
		this.interestList = interestList;
	}

	public void setInterestNum(int interestNum) {
		this.interestNum = interestNum;
	}

	public void setIsMyInterest(boolean isMyInterest) {
		this.isMyInterest = isMyInterest;
	}

	public void setShareReward(double shareReward) {
		this.shareReward = shareReward;
	}

	public void setThemeId(long themeId) {
		this.themeId = themeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
