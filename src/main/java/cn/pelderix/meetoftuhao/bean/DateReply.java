/*
 * Write-only holder for one of the user's replies and the DateInfo it answers.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * One of the user's replies to a date, with the date it answers.
 */
public class DateReply implements Serializable {
	private DateInfo date;
	private int isScored;
	/**
	 * Kept as a String here, while Comment keeps its replyId as a long.
	 */
	private String replyId;
	private String replyTime;
	private int status;

	public void setDate(DateInfo date) {
		this.date = date;
	}

	public void setIsScored(int isScored) {
		this.isScored = isScored;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
