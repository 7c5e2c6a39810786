/*
 * Lets BaseListFragment read, replace and refresh a list's items without knowing the adapter
 * class.
 */
package frame.base;

import frame.base.list.ItemList;

/**
 * What a list screen shows: an adapter over an {@link ItemList}.
 */
public interface ListDataSource<T> {

	ItemList<T> getItems();

	void setItemList(ItemList<T> itemList);

	void notifyDataSetChanged();
}
