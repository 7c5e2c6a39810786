/*
 * Holds one VIP option's id, type, prices and several texts and flags. The field names follow the
 * parser's keys, while the getters carry the names the screen uses for the fields it reads.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A VIP option of the VIP page. The screen reads the option's text as its type description,
 * priceText as the unit price, priceRmb as the price, returnPhoneBill (phone credit given with it)
 * as the label flag and recommend as the label style.
 */
public class PayOption implements Serializable {
	private long id;
	private int type;
	/**
	 * Kept apart from priceRmb; only priceRmb is read back, through getPrice.
	 */
	private double priceHcoin;
	private double priceRmb;
	/**
	 * A string rather than a number, so it is shown as given and never computed from priceRmb.
	 */
	private String priceText;
	/**
	 * Unset, it is 0, which falls in the plain label case.
	 */
	private int recommend;
	private String text;
	/**
	 * text2 to text5 are kept apart from text and have setters only; description is read back
	 * through getDesc.
	 */
	private String text2;
	private String text3;
	private String text4;
	private String text5;
	private String description;
	private int isFree;
	private int isGive;
	/**
	 * Unset, it is 0, so by default an option shows no labels.
	 */
	private int returnPhoneBill;

	public void setId(long id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPriceHcoin(double priceHcoin) {
		this.priceHcoin = priceHcoin;
	}

	public double getPrice() {
		return priceRmb;
	}

	public void setPriceRmb(double priceRmb) {
		this.priceRmb = priceRmb;
	}

	public String getUnivalent() {
		return priceText;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	/** 1 shows both labels, 3 the calculate label, any other value the plain label. */
	public int getLabelStyle() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getTypeDesc() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public void setText5(String text5) {
		this.text5 = text5;
	}

	public String getDesc() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public void setIsGive(int isGive) {
		this.isGive = isGive;
	}

	/** 0 shows no labels; any other value shows the labels and the phone credit given. */
	public int getLabelFlag() {
		return returnPhoneBill;
	}

	public void setReturnPhoneBill(int returnPhoneBill) {
		this.returnPhoneBill = returnPhoneBill;
	}
}
