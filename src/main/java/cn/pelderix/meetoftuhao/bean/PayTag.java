/*
 * Holds one recharge amount with its badge and message, read through getters named for the
 * screen's use.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A coin amount offered on the recharge page (parsePayTagList). price is the amount of coins;
 * text2 is its badge, shown as the icon when present.
 */
public class PayTag implements Serializable {
	private long id;
	private String text2;
	/**
	 * Kept as a string, so the amount is shown as given rather than formatted from a number.
	 */
	private String price;
	private String message;

	public void setId(long id) {
		this.id = id;
	}

	public String getIcon() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getCoinAmount() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
