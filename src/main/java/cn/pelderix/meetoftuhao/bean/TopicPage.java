/*
 * Holds one page of home topics from the server, with whether another page follows and its number,
 * filled through its setters.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A numbered page of topics.
 */
public class TopicPage implements Serializable {
	private boolean hasNext;
	private int nextPage;
	private List<HomeTopic> topics;

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public void setTopics(List<HomeTopic> topics) {
		this.topics = topics;
	}
}
