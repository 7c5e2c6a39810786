/*
 * Write-only holder for a date comment: its text, floor, like state and count, the comment it
 * replies to, and its author.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A comment on a date (parseDateDetail, parseCommentPage).
 */
public class Comment implements Serializable {
	private long commentId;
	private String content;
	private int floor;
	/**
	 * An int flag here, while Dynamic keeps isZan as a boolean.
	 */
	private int isZan;
	/**
	 * A primitive long, so it reads 0 rather than null when never set.
	 */
	private long replyId;
	private String replyName;
	private String time;
	private UserInfo user;
	private int zanNo;

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setIsZan(int isZan) {
		this.isZan = isZan;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setZanNo(int zanNo) {
		this.zanNo = zanNo;
	}
}
