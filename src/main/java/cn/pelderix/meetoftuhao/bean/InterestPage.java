/*
 * Holds one page of interests, a flag for more, and lastId, the id that marks where the next page
 * starts.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of interests, paged by the last interest id.
 */
public class InterestPage implements Serializable {
	private boolean hasNext;
	private List<Interest> interests;
	private long lastId;

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setInterests(List<Interest> interests) {
		this.interests = interests;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}
}
