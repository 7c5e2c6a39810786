/*
 * Holds one phone-credit entry of the VIP page: a user name, read through getName, and a content
 * line, both as the parser sets them.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A user given phone credit, as listed on the VIP page.
 */
public class PhoneBillName implements Serializable {
	private int id;
	private String userName;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
