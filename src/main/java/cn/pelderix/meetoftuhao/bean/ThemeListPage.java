/*
 * Holds one page of themes from the server, with whether another page follows and that page's
 * number; it is filled only through its setters.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A numbered page of themes.
 */
public class ThemeListPage implements Serializable {
	private boolean hasNext;
	private int nextPage;
	private List<Theme> themes;

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public void setThemes(List<Theme> themes) {
		this.themes = themes;
	}
}
