/*
 * Holds a child theme: its text, image and place, and the current user's interest in it. The
 * getters use the screens' names over differently named fields: getId reads themeId and getContent
 * reads description.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A child theme of a single theme, with the user's interest in it.
 */
public class DateTheme implements Serializable {
	private long themeId;
	private String title;
	private String description;
	private String imgUrl;
	private String city;
	private long dateTypeId;
	/**
	 * Boxed, so a theme without a position keeps null rather than 0.0.
	 */
	private Double longitude;
	private Double latitude;
	private String address;
	/**
	 * Primitive, so it is false until setInterested(true) is called.
	 */
	private boolean interested;
	/**
	 * Starts empty, so getInterestedUsers is non-null unless a null list is set.
	 */
	private List<UserInfo> interestedUsers = new ArrayList<UserInfo>();
	/**
	 * Set separately from interestedUsers; this class never derives one from the other, so the
	 * count may differ from the list's size.
	 */
	private int interestCount;

	public long getId() {
		return themeId;
	}

	public void setThemeId(long themeId) {
		this.themeId = themeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDateTypeId(long dateTypeId) {
		this.dateTypeId = dateTypeId;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isInterested() {
		return interested;
	}

	public void setInterested(boolean interested) {
		this.interested = interested;
	}

	public List<UserInfo> getInterestedUsers() {
		return interestedUsers;
	}

	public void setInterestedUsers(List<UserInfo> interestedUsers) {
		this.interestedUsers = interestedUsers;
	}

	public int getInterestCount() {
		return interestCount;
	}

	public void setInterestCount(int interestCount) {
		this.interestCount = interestCount;
	}
}
