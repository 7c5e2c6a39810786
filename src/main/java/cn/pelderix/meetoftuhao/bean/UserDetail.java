/*
 * Gathers what a user's detail screen is given by the server: the UserInfo itself, the latest date
 * and dynamic, photos, gift images and counts, a theme and the block, follow and friend values.
 * Only setters are shown, so the object is filled one field at a time and nothing here reads it
 * back.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

public class UserDetail implements Serializable {
	/**
	 * A double, so amounts keep their fractions; nothing in this class rounds them.
	 */
	private double agreePay;
	private long dateId;
	private int dateNo;
	private int dateNoAll;
	private long dateReplyId;
	private long dateReplyGiftId;
	private String dateTheme;
	private Dynamic dynamic;
	/**
	 * setGiftImages keeps the caller's array itself, not a copy, so later changes to that array
	 * show here.
	 */
	private String[] giftImages;
	private int giftNo;
	private int isBlack;
	private int isFollow;
	private int isFriend;
	private DateInfo lastDate;
	private List<DynamicPhoto> pictures;
	private Theme theme;
	private UserInfo user;

	public void setAgreePay(double agreePay) {
		this.agreePay = agreePay;
	}

	public void setDateId(long dateId) {
		this.dateId = dateId;
	}

	public void setDateNo(int dateNo) {
		this.dateNo = dateNo;
	}

	public void setDateNoAll(int dateNoAll) {
		this.dateNoAll = dateNoAll;
	}

	public void setDateReplyId(long dateReplyId) {
		this.dateReplyId = dateReplyId;
	}

	public void setDateReplyGiftId(long dateReplyGiftId) {
		this.dateReplyGiftId = dateReplyGiftId;
	}

	public void setDateTheme(String dateTheme) {
		this.dateTheme = dateTheme;
	}

	public void setDynamic(Dynamic dynamic) {
		this.dynamic = dynamic;
	}

	public void setGiftImages(String[] giftImages) {
		this.giftImages = giftImages;
	}

	public void setGiftNo(int giftNo) {
		this.giftNo = giftNo;
	}

	public void setIsBlack(int isBlack) {
		this.isBlack = isBlack;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public void setLastDate(DateInfo lastDate) {
		this.lastDate = lastDate;
	}

	public void setPictures(List<DynamicPhoto> pictures) {
		this.pictures = pictures;
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
