/*
 * Holds one page of home dynamics with a flag for a further page; only the next page number is
 * stored, and the current page is derived from it.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A numbered page of the home dynamics. nextPage is the page to ask for next; the current page is
 * the one before it.
 */
public class DynamicPage implements Serializable {
	private List<Dynamic> dynamics = new ArrayList<Dynamic>();
	private boolean hasNext;
	private int nextPage;

	public List<Dynamic> getDynamics() {
		return dynamics;
	}

	public void setDynamics(List<Dynamic> dynamics) {
		this.dynamics = dynamics;
	}

	public boolean hasNextPage() {
		return hasNext;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNext = hasNextPage;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	/**
	 * Derived, not stored: after setCurrentPage(3), nextPage is 4 and this returns 3; with nothing
	 * set it returns -1.
	 */
	public int getCurrentPage() {
		return nextPage - 1;
	}

	public void setCurrentPage(int currentPage) {
		this.nextPage = currentPage + 1;
	}
}
