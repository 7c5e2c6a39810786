/*
 * Holds one topic's id, text, image and type for the home screen, with getters named for the
 * screen (getId, getImage).
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A topic of the home screen, or a topic a home dynamic is tagged with.
 */
public class HomeTopic implements Serializable {
	private long topicId;
	private String content;
	private String img;
	private int type;

	/**
	 * Boxes the long id, so it never returns null; an unset topic reads as 0.
	 */
	public Long getId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
