/*
 * Holds one picture's URLs, size, index, type and a selected flag. Several setters write the same
 * field, so the pic, image and original setters all end in imgUrl, and the thumb and small setters
 * share smallImgUrl; whichever setter runs last wins.
 */
package cn.pelderix.meetoftuhao.module.dynamic.bean;

import android.graphics.Point;

import java.io.Serializable;

/**
 * An image of a dynamic: the full picture (imgUrl, also called image, original or pic URL), its
 * thumbnail (smallImgUrl, the thumb URL) and its size in pixels.
 */
public class DynamicImage implements Serializable {
	private String imgUrl;
	private String smallImgUrl;
	private double width;
	private double height;
	private int index;
	private int type;
	/**
	 * Set by DynamicVideoPicDetailActivity on the first image it shows.
	 */
	private boolean selected;

	public String getPicUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imgUrl = imageUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.imgUrl = originalUrl;
	}

	public String getThumbUrl() {
		return smallImgUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.smallImgUrl = thumbUrl;
	}

	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	/** Takes the width and height from a size in pixels. */
	public void setImageInfo(Point size) {
		// Point coordinates are ints widened to double, so (640, 480) gives width 640.0 and height
		// 480.0.
		this.width = size.x;
		this.height = size.y;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
