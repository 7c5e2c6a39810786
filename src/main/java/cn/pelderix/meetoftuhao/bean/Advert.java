/*
 * Data holder for one advert. Several accessors are aliases over the same fields. setTarget and
 * setTag both write tag, which is read back by getTarget and getDownloadUrl. setName and setTag2
 * both write tag2, which is read by getName and getPackageName. imgUrl, type and vipShow likewise
 * each have two writers or two readers.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * An advert of the home banner or of the date list. tag is the advert's target (an id, a page or
 * download URL) and tag2 its name (a topic title or an app's package name); the screens read them
 * under those names.
 */
public class Advert implements Serializable {
	/**
	 * Boxed, so it stays null until setAfterDateId is called; the setter takes a primitive, so it
	 * can never reset the field to null.
	 */
	private Long afterDateId;
	private String appDescription;
	private String appName;
	private String imgUrl;
	private String tag;
	private String tag2;
	private int type;
	private int vipShow;

	/** The date the advert is placed after in the date list: null appends it, -1 puts it on top. */
	public Long getAnchorDateId() {
		return afterDateId;
	}

	public void setAfterDateId(long afterDateId) {
		this.afterDateId = afterDateId;
	}

	public String getAppDescription() {
		return appDescription;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getImageUrl() {
		return imgUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imgUrl = imageUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTarget() {
		return tag;
	}

	public void setTarget(String target) {
		this.tag = target;
	}

	public String getDownloadUrl() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getName() {
		return tag2;
	}

	public void setName(String name) {
		this.tag2 = name;
	}

	public String getPackageName() {
		return tag2;
	}

	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getShowType() {
		// Returns the same value as getType.
		return type;
	}

	/** 0 shows the advert to everyone, 1 to users without VIP, 2 to VIP users. */
	public int getAudience() {
		return vipShow;
	}

	public void setAudience(int audience) {
		// setAudience and setVipShow write the same field.
		this.vipShow = audience;
	}

	public void setVipShow(int vipShow) {
		this.vipShow = vipShow;
	}
}
