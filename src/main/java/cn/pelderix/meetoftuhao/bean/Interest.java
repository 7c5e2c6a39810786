/*
 * Links a date id and an interest id to the user who showed interest; it only stores what its
 * setters are given.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A user's interest in a date.
 */
public class Interest implements Serializable {
	private long dateId;
	private long interestId;
	private UserInfo user;

	public void setDateId(long dateId) {
		this.dateId = dateId;
	}

	public void setInterestId(long interestId) {
		this.interestId = interestId;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
