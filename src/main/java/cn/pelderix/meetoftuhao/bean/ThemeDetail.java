/*
 * Holds what a theme's detail page needs in one object: the theme's own text and images, its
 * publisher's details, where it takes place, its attached contents, who showed interest, and the
 * share options with their reward. It only stores what its setters are given; nothing is derived
 * or read back here.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeDetail implements Serializable {
	private String address;
	private int age;
	private String city;
	/**
	 * Typed as ArrayList, so the setter takes that class only, while interestList below accepts
	 * any List.
	 */
	private ArrayList<CommentAttachment> contents;
	private long dateTypeId;
	private String headUrl;
	private List<UserInfo> interestList;
	private long interestNum;
	/**
	 * A boolean, while interestNum is a long count; the two are set separately and never checked
	 * against each other.
	 */
	private boolean isMyInterest;
	/**
	 * Latitude and longitude are boxed Doubles, so a theme without a place keeps null rather than
	 * 0, which would be a real coordinate.
	 */
	private Double latitude;
	private Double longitude;
	private int sex;
	private boolean shareQQZone;
	private double shareReward;
	private boolean shareWeiBo;
	private boolean shareWeiXin;
	private String title;
	private String titleBgImg;
	private long userId;
	private String userName;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContents(ArrayList<CommentAttachment> contents) {
		this.contents = contents;
	}

	public void setDateTypeId(long dateTypeId) {
		this.dateTypeId = dateTypeId;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setInterestList(List<UserInfo> interestList) {
		this.interestList = interestList;
	}

	public void setInterestNum(long interestNum) {
		this.interestNum = interestNum;
	}

	public void setIsMyInterest(boolean isMyInterest) {
		this.isMyInterest = isMyInterest;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShareQQZone(boolean shareQQZone) {
		this.shareQQZone = shareQQZone;
	}

	public void setShareReward(double shareReward) {
		this.shareReward = shareReward;
	}

	public void setShareWeiBo(boolean shareWeiBo) {
		this.shareWeiBo = shareWeiBo;
	}

	public void setShareWeiXin(boolean shareWeiXin) {
		this.shareWeiXin = shareWeiXin;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleBgImg(String titleBgImg) {
		this.titleBgImg = titleBgImg;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
