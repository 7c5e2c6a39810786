/*
 * Only a constructor for XML inflation is given, so this view is created from a layout. Its
 * adapter base maps each BaseExpandableListAdapter child call one-to-one onto a differently named
 * method. Subclasses implement getGroupChildCount and getChildContentView and may override the two
 * type methods.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The list of payment groups. Groups expand and collapse the plain ExpandableListView way; the
 * adapter names its children through the methods below.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	/**
	 * The two-argument constructor is the one that layout inflation calls.
	 */
	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An expandable list adapter whose children are given by getGroupChildCount and
	 * getChildContentView, typed by getChildViewType out of getChildViewTypeCount.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract int getGroupChildCount(int groupPosition);

		public abstract View getChildContentView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		/**
		 * By default every child is type 0 out of one type, so all child views are interchangeable
		 * for reuse; an override must return values below getChildViewTypeCount.
		 */
		public int getChildViewType(int groupPosition, int childPosition) {
			return 0;
		}

		public int getChildViewTypeCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return getGroupChildCount(groupPosition);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			return getChildContentView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public int getChildType(int groupPosition, int childPosition) {
			return getChildViewType(groupPosition, childPosition);
		}

		@Override
		public int getChildTypeCount() {
			return getChildViewTypeCount();
		}
	}
}
