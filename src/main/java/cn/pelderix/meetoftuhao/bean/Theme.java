/*
 * Holds one date theme's id, title, image, type, place and hot markers. Pairs of getters read the
 * same field under two names, so code using either name gets the same value.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A date theme (an activity users can join). A theme with child themes (hasNodes) is a single
 * theme: it opens the list of its children; one without opens its detail page.
 */
public class Theme implements Serializable {
	private long themeId;
	private String title;
	private String imgUrl;
	private int themeType;
	private boolean hasNodes;
	private String location;
	private boolean isNew;
	private boolean isHot;
	/**
	 * Kept as a count beside the isHot flag; neither is derived from the other here.
	 */
	private int hotNum;

	public long getId() {
		return themeId;
	}

	public long getThemeId() {
		return themeId;
	}

	public void setThemeId(long themeId) {
		this.themeId = themeId;
	}

	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getType() {
		return themeType;
	}

	public int getThemeType() {
		return themeType;
	}

	public void setThemeType(int themeType) {
		this.themeType = themeType;
	}

	/**
	 * Reads hasNodes as is; unset it is false, so a theme defaults to opening its detail page.
	 */
	public boolean isSingle() {
		return hasNodes;
	}

	public void setHasNodes(boolean hasNodes) {
		this.hasNodes = hasNodes;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setIsHot(boolean isHot) {
		this.isHot = isHot;
	}

	public void setHotNum(int hotNum) {
		this.hotNum = hotNum;
	}
}
