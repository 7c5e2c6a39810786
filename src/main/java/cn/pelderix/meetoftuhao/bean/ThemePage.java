/*
 * Holds a theme node's title, title image, description and child items. The children are an
 * ItemList of ThemeListItem and are the only field readable here.
 */
package cn.pelderix.meetoftuhao.bean;

import frame.base.list.ItemList;
import java.io.Serializable;

/**
 * A theme node with its child themes.
 */
public class ThemePage implements Serializable {
	private String description;
	private ItemList<ThemeListItem> nodes;
	private String title;
	private String titleImg;

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the stored list object itself, so changes a reader makes to it show in this page
	 * too.
	 */
	public ItemList<ThemeListItem> getNodes() {
		return nodes;
	}

	public void setNodes(ItemList<ThemeListItem> nodes) {
		this.nodes = nodes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}
}
