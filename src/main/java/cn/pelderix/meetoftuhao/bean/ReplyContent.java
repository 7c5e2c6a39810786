/*
 * Holds one ready-made reply's id, title and text, filled through setters and listed in a
 * greeting's HelloInfo.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A ready-made reply offered with a greeting.
 */
public class ReplyContent implements Serializable {
	private String content;
	private long id;
	private String title;

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
