/*
 * Holds one photo's urls, ids and counters. Several pairs of setters write the same field, so both
 * parsers can fill it under their own key names.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A photo of a user's album (parsePicList), or of the profile page (parseUserProfile: image and
 * type only). url is the full photo, smallUrl its thumbnail.
 */
public class DynamicPhoto implements Serializable {
	private long picId;
	private String smallUrl;
	private String url;
	private Long dynamicId;
	private int imgIndex;
	private int zanNum;
	private int commentNum;
	private int viewNum;
	private int type;

	public long getId() {
		return picId;
	}

	public void setPicId(long picId) {
		this.picId = picId;
	}

	public String getThumbUrl() {
		return smallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}

	public String getOriginalUrl() {
		return url;
	}

	/**
	 * setUrl and setImgUrl both fill url, which getOriginalUrl returns; whichever is called last
	 * wins.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public void setImgUrl(String imgUrl) {
		this.url = imgUrl;
	}

	/** Null for a photo that belongs to no dynamic. */
	public Long getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(Long dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setImgIndex(int imgIndex) {
		this.imgIndex = imgIndex;
	}

	public int getPraiseCount() {
		return zanNum;
	}

	/**
	 * setPraiseCount and setZanNum both fill zanNum, which getPraiseCount reads.
	 */
	public void setPraiseCount(int praiseCount) {
		this.zanNum = praiseCount;
	}

	public void setZanNum(int zanNum) {
		this.zanNum = zanNum;
	}

	public int getCommentCount() {
		return commentNum;
	}

	/**
	 * setCommentCount and setCommentNum both fill commentNum, which getCommentCount reads.
	 */
	public void setCommentCount(int commentCount) {
		this.commentNum = commentCount;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}

	/**
	 * Zero until set, so a photo built without setType reads as type 0.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
