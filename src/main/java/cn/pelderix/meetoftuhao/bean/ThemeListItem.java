/*
 * Adds a node page's hot count, share reward and user to a DateTheme, and turns the parser's
 * interest keys into calls on the inherited setters.
 */
package cn.pelderix.meetoftuhao.bean;

import java.util.List;

/**
 * A child theme of a theme node page: a DateTheme with the node's extra values.
 */
public class ThemeListItem extends DateTheme {
	private int hotNum;
	private double shareReward;
	private UserInfo user;

	public void setHotNum(int hotNum) {
		this.hotNum = hotNum;
	}

	public void setInterestList(List<UserInfo> interestList) {
		setInterestedUsers(interestList);
	}

	/**
	 * Takes an int and passes it to setInterestCount; ThemeDetail keeps the same count as a long.
	 */
	public void setInterestNum(int interestNum) {
		setInterestCount(interestNum);
	}

	public void setIsMyInterest(boolean isMyInterest) {
		setInterested(isMyInterest);
	}

	public void setShareReward(double shareReward) {
		this.shareReward = shareReward;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
