/*
 * A plain ListView subclass that adds a scroll listener interface whose callbacks name this type
 * as the source. HomeListView adapts the framework's scroll events to it.
 */
package cn.pelderix.meetoftuhao.module.base.view.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list base of HomeListView: a ListView carrying the scroll listener type its users implement.
 */
public class PLA_AbsListView extends ListView {

	public interface OnScrollListener {
		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
