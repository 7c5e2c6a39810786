/*
 * A stand-in for the IM SDK's io.rong.imlib.model.Conversation, for this app's runs under Robolectric:
 * here only its kinds.
 */
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		/**
		 * Only PRIVATE exists here; the SDK's enum also has GROUP, CHATROOM, SYSTEM and more.
		 */
		PRIVATE("private");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
