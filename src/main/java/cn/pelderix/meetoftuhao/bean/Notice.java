/*
 * Holds the notice's text with its tag and type; only the content has a getter, which the notice
 * bar shows.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * The notice shown in the home screen's notice bar.
 */
public class Notice implements Serializable {
	private String content;
	private String tag;
	private int type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(int type) {
		this.type = type;
	}
}
