/*
 * Holds one day's sign-in state: its gift kind and amount, whether the day was signed (an int) and
 * whether it is today (a boolean).
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A day of the sign-in log.
 */
public class SignLog implements Serializable {
	private int giftKind;
	private int giftNum;
	private int isSign;
	private boolean isToday;

	public void setGiftKind(int giftKind) {
		this.giftKind = giftKind;
	}

	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}

	public void setIsToday(boolean isToday) {
		this.isToday = isToday;
	}
}
