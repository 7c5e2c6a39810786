/*
 * A stand-in for the analytics agent (com.umeng.analytics.MobclickAgent), for this app's runs under
 * Robolectric: it keeps each event (id and attributes) in memory, where a test can read it, and logs it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	/** One recorded event. */
	public static class Event {
		public final String id;
		public final Map<String, String> attributes;

		Event(String id, Map<String, String> attributes) {
			this.id = id;
			this.attributes = attributes;
		}
	}

	private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

	public static void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		// Nothing is uploaded here, unlike the Umeng SDK, which sends events to its analytics
		// servers; the attributes are copied, so later changes to the caller's map leave the
		// recorded event as it was.
		EVENTS.add(new Event(eventId, attributes == null ? null : new HashMap<String, String>(attributes)));
		Log.i("Analytics", "event " + eventId + (attributes == null ? "" : " " + attributes));
	}

	/** The events recorded so far, oldest first; a test clears the list before it starts. */
	public static List<Event> events() {
		return EVENTS;
	}
}
