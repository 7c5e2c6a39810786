/*
 * Holds one video of a dynamic: its own id, the id of the dynamic it belongs to, a cover image URL
 * and the video URL, all set through setters.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class Video implements Serializable {
	private long dynamicId;
	private String imgUrl;
	private long videoId;
	private String videoUrl;

	public void setDynamicId(long dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
