/*
 * Carries one pushed notice: the themes it shows and the id of the date it follows.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of pushed themes shown as a notice row in the date list, placed after the date
 * afterDateId (parseThemePushList).
 */
public class ThemePush implements Serializable {
	/**
	 * Boxed, so it stays null until setAfterDateId is called. That null is the append case; the
	 * long setter always boxes a real value.
	 */
	private Long afterDateId;
	private List<Theme> themes;

	/** The date the notice is placed after: null appends it, -1 puts it on top. */
	public Long getAnchorId() {
		return afterDateId;
	}

	public void setAfterDateId(long afterDateId) {
		this.afterDateId = afterDateId;
	}

	/** The notice's content: its themes. */
	public List<Theme> getNotice() {
		return themes;
	}

	public void setThemes(List<Theme> themes) {
		this.themes = themes;
	}
}
