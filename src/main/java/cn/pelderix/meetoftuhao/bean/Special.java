/*
 * Pairs an id, kept as a string, with an image url, both set through setters.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class Special implements Serializable {
	private String id;
	private String imgUrl;

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
