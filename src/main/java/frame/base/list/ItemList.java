/*
 * A serializable page holder whose Vector is handed out directly, so callers change the list in
 * place. hasNext, nextPage and lastId form the cursor for the next request.
 */
package frame.base.list;

import java.io.Serializable;
import java.util.Vector;

/**
 * One page (or the pages loaded so far) of a server list, with where the next page starts:
 * a page number or the id of the last item.
 */
public class ItemList<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so getCount works before any page has loaded.
	 */
	private Vector<T> items = new Vector<T>();
	private boolean hasNext;
	private int nextPage;
	/**
	 * When set and not empty, BaseListFragment sends it as the cursor instead of nextPage.
	 */
	private String lastId;

	public Vector<T> getItems() {
		return items;
	}

	public void setItems(Vector<T> items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public void removeItem(int index) {
		// index must be within range; Vector.remove throws otherwise.
		items.remove(index);
	}

	public boolean hasNext() {
		return hasNext;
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

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}
}
