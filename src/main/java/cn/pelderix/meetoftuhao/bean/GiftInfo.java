/*
 * Carries a gift's image, kind, name and amount as its setters give them; giftNum is a double, so
 * amounts need not be whole.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class GiftInfo implements Serializable {
	private String giftImg;
	private int giftKind;
	private String giftName;
	private double giftNum;

	public void setGiftImg(String giftImg) {
		this.giftImg = giftImg;
	}

	public void setGiftKind(int giftKind) {
		this.giftKind = giftKind;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftNum(double giftNum) {
		this.giftNum = giftNum;
	}
}
