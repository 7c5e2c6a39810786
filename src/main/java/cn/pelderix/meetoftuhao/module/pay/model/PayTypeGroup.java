/*
 * A plain data holder with public fields. Children start as an empty list, and a group's forms are
 * appended to it.
 */
package cn.pelderix.meetoftuhao.module.pay.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment group of the recharge page, with the payment forms it opens into.
 */
public class PayTypeGroup {
	/** 1 a plain group, 2 a group with an arrow. */
	public int type;
	public String title;
	/** The group's icon, a drawable resource. */
	public int iconRes;
	/** Shown under the title when not empty. */
	public String tips;
	/**
	 * Never null at creation, so callers add to it directly.
	 */
	public List<Child> children = new ArrayList<Child>();

	/**
	 * A payment form of a group.
	 */
	public static class Child {
		/** 1 the bank card form, 2 the recharge card form. */
		public int type;

		public Child(int type) {
			this.type = type;
		}
	}
}
