/*
 * Holds one row of the dynamic detail page as parsed: who wrote it, its text and time, an optional
 * attachment, the row kind in flag and the user it answers. Several getters read fields under
 * other names (getUserName reads name, getTime createTime, getType flag, getReplyUserId
 * backUserId), so the screen and the parser can each use their own names for the same value.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A row of the dynamic detail page: a comment ("1", the parser's flag), a block of long content
 * ("2") or the like and comment header ("3"). A comment that answers nobody has reply user id
 * "-1".
 */
public class DynamicComment implements Serializable {
	private Long commentId;
	private String userId;
	private String name;
	private String content;
	private String headUrl;
	private String createTime;
	private String flag;
	/**
	 * Starts at "-1" so a row whose parser never sets a reply target already counts as answering
	 * nobody.
	 */
	private String backUserId = "-1";
	private String backUserName;
	private CommentAttachment attachment;

	/**
	 * Boxed field: this returns null until setCommentId is called.
	 */
	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getType() {
		return flag;
	}

	/**
	 * setType and setFlag write the same field, so the later call wins.
	 */
	public void setType(String type) {
		this.flag = type;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getReplyUserId() {
		return backUserId;
	}

	public void setBackUserId(String backUserId) {
		this.backUserId = backUserId;
	}

	public String getReplyUserName() {
		return backUserName;
	}

	public void setBackUserName(String backUserName) {
		this.backUserName = backUserName;
	}

	public CommentAttachment getAttachment() {
		return attachment;
	}

	public void setAttachment(CommentAttachment attachment) {
		this.attachment = attachment;
	}
}
