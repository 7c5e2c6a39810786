/*
 * Plain holder of the per-user server configuration: daily counters with their limits, privilege
 * prices and display texts. Apart from updateCount and ymCity, every field is write-only here, so
 * reading one needs a getter added to this class.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * The server's configuration for this user (limits, prices, texts), written by ResponseParser.applyConfig and persisted with the app's state.
 */
public class AppConfig implements Serializable {
	/**
	 * String fields are kept exactly as set and stay null when never set.
	 */
	private String addrDateChargeVip;
	private String addrDateOverUi;
	private String addrDateUiSendMsg;
	/**
	 * Prices are primitive doubles, so an unset price reads 0.0 rather than null.
	 */
	private double agreePrivilegePrice;
	private String dateAgree;
	private String dateAnswer;
	private String dateChargeVip;
	/**
	 * Each NumToday field sits beside a LimitToday field; this class stores both as sent and never
	 * compares them.
	 */
	private int freeAgreeLimitToday;
	private int freeAgreeNumToday;
	private int freeChatLimitToday;
	private int freeChatNumToday;
	private String helloChargeVip;
	private String helloGiftStr;
	private int helloGiftSwitch;
	private int invitedLimitToday;
	private int invitedNumToday;
	/**
	 * invitedPrivilegePrice, agreePrivilegePrice and publishPrivilegePrice are independent values;
	 * none of them is derived from another.
	 */
	private double invitedPrivilegePrice;
	private int publishedNumToday;
	private int publishLimitToday;
	private double publishPrivilegePrice;
	/**
	 * Starts at 0 in a new object; this class neither increments nor caps it, and only
	 * setUpdateCount changes it.
	 */
	private int updateCount;
	/**
	 * Null until setYmCity is called.
	 */
	private String ymCity;

	public void setAddrDateChargeVip(String addrDateChargeVip) {
		this.addrDateChargeVip = addrDateChargeVip;
	}

	public void setAddrDateOverUi(String addrDateOverUi) {
		this.addrDateOverUi = addrDateOverUi;
	}

	public void setAddrDateUiSendMsg(String addrDateUiSendMsg) {
		this.addrDateUiSendMsg = addrDateUiSendMsg;
	}

	public void setAgreePrivilegePrice(double agreePrivilegePrice) {
		this.agreePrivilegePrice = agreePrivilegePrice;
	}

	public void setDateAgree(String dateAgree) {
		this.dateAgree = dateAgree;
	}

	public void setDateAnswer(String dateAnswer) {
		this.dateAnswer = dateAnswer;
	}

	public void setDateChargeVip(String dateChargeVip) {
		this.dateChargeVip = dateChargeVip;
	}

	public void setFreeAgreeLimitToday(int freeAgreeLimitToday) {
		this.freeAgreeLimitToday = freeAgreeLimitToday;
	}

	public void setFreeAgreeNumToday(int freeAgreeNumToday) {
		this.freeAgreeNumToday = freeAgreeNumToday;
	}

	public void setFreeChatLimitToday(int freeChatLimitToday) {
		this.freeChatLimitToday = freeChatLimitToday;
	}

	public void setFreeChatNumToday(int freeChatNumToday) {
		this.freeChatNumToday = freeChatNumToday;
	}

	public void setHelloChargeVip(String helloChargeVip) {
		this.helloChargeVip = helloChargeVip;
	}

	public void setHelloGiftStr(String helloGiftStr) {
		this.helloGiftStr = helloGiftStr;
	}

	public void setHelloGiftSwitch(int helloGiftSwitch) {
		this.helloGiftSwitch = helloGiftSwitch;
	}

	public void setInvitedLimitToday(int invitedLimitToday) {
		this.invitedLimitToday = invitedLimitToday;
	}

	public void setInvitedNumToday(int invitedNumToday) {
		this.invitedNumToday = invitedNumToday;
	}

	public void setInvitedPrivilegePrice(double invitedPrivilegePrice) {
		this.invitedPrivilegePrice = invitedPrivilegePrice;
	}

	public void setPublishedNumToday(int publishedNumToday) {
		this.publishedNumToday = publishedNumToday;
	}

	public void setPublishLimitToday(int publishLimitToday) {
		this.publishLimitToday = publishLimitToday;
	}

	public void setPublishPrivilegePrice(double publishPrivilegePrice) {
		this.publishPrivilegePrice = publishPrivilegePrice;
	}

	/** How many config updates were committed; applyConfig stops counting at 2. */
	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	public void setYmCity(String ymCity) {
		this.ymCity = ymCity;
	}

	public String getYmCity() {
		return ymCity;
	}
}
