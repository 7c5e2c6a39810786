/*
 * Holds one reply to a date: the replier, an optional gift, a voice clip's url and length, a
 * message, a phone, payment data and state markers. It only stores what its setters are given.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A reply to a date, with the replier and the gift sent.
 */
public class ReplyItem implements Serializable {
	private int audioLength;
	private String audioUrl;
	private String dateTheme;
	private GoodsItem gift;
	/**
	 * isAgreed, isTop and status are ints, so each reads as 0 when never set.
	 */
	private int isAgreed;
	private int isTop;
	private String message;
	private double needPay;
	private int payMode;
	private String phone;
	private UserInfo replyer;
	/**
	 * A string here, though other beans keep ids as longs, so the parser must hand it over as
	 * text.
	 */
	private String replyId;
	private int status;

	public void setAudioLength(int audioLength) {
		this.audioLength = audioLength;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setDateTheme(String dateTheme) {
		this.dateTheme = dateTheme;
	}

	public void setGift(GoodsItem gift) {
		this.gift = gift;
	}

	public void setIsAgreed(int isAgreed) {
		this.isAgreed = isAgreed;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNeedPay(double needPay) {
		this.needPay = needPay;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReplyer(UserInfo replyer) {
		this.replyer = replyer;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
