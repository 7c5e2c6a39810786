/*
 * Answers BaseAdapter's count, item and id questions from the ItemList and leaves getView to
 * subclasses. setItemList swaps the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package frame.base.list;

import android.content.Context;
import android.widget.BaseAdapter;

import frame.base.ListDataSource;

/**
 * A list adapter over an {@link ItemList}: one row an item; subclasses draw the rows.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter implements ListDataSource<T> {

	protected Context context;
	protected ItemList<T> itemList;

	protected ItemListAdapter(Context context, ItemList<T> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ItemList<T> getItems() {
		return itemList;
	}

	@Override
	public void setItemList(ItemList<T> itemList) {
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// itemList must not be null here, or the count throws.
		return itemList.getCount();
	}

	@Override
	public Object getItem(int position) {
		return itemList.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when an item is removed.
		return position;
	}
}
