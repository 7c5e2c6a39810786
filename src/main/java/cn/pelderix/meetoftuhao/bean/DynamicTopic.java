/*
 * Carries a topic's text, image, id and isMyCollect flag, filled only through setters; it holds no
 * logic.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A topic a dynamic is tagged with, or an entry of the topic page.
 */
public class DynamicTopic implements Serializable {
	private String content;
	private String img;
	private boolean isMyCollect;
	private long topicId;

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsMyCollect(boolean isMyCollect) {
		this.isMyCollect = isMyCollect;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
}
