/*
 * Holds one VIP privilege for display; the getters expose fields under other names, with
 * getIconUrl returning img and getDescriptions returning content.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A VIP privilege: its icon, title and lines of description.
 */
public class VipPrivilege implements Serializable {
	private ArrayList<String> content;
	private String img;
	private String title;

	/**
	 * Returns the stored ArrayList itself, so a caller's edits change this privilege; null until
	 * setContent runs.
	 */
	public List<String> getDescriptions() {
		return content;
	}

	public void setContent(ArrayList<String> content) {
		this.content = content;
	}

	public String getIconUrl() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
