/*
 * Pairs a published date with its state and its new-reply count; status has a setter but no
 * getter.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A date the user published, with its state and the number of new replies.
 */
public class DateListItem implements Serializable {
	private DateInfo date;
	private int status;
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int newReplyNumber;

	public DateInfo getDate() {
		return date;
	}

	public void setDate(DateInfo date) {
		this.date = date;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNewReplyNumber() {
		return newReplyNumber;
	}

	public void setNewReplyNumber(int newReplyNumber) {
		this.newReplyNumber = newReplyNumber;
	}
}
