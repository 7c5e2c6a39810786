/*
 * Holds one page of the date list: its rows, whether more rows follow, and the next page number.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the city date list. The cursor the screen sends for the next page is the page number
 * the parser stores as nextPage.
 */
public class DateList implements Serializable {
	/**
	 * Starts as an empty list, so getDates is non-null unless setItems(null) is called.
	 */
	private List<DateInfo> items = new ArrayList<DateInfo>();
	private boolean hasNext;
	private int nextPage;

	public List<DateInfo> getDates() {
		return items;
	}

	public void setItems(List<DateInfo> items) {
		this.items = items;
	}

	public boolean hasMore() {
		return hasNext;
	}

	public void setHasMore(boolean hasMore) {
		this.hasNext = hasMore;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public int getCursor() {
		// An int, while getDateList takes its cursor as a String, so callers convert it: 3 becomes
		// "3".
		return nextPage;
	}

	public void setCursor(int cursor) {
		this.nextPage = cursor;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
}
