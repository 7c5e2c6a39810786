/*
 * A stand-in for the IM SDK's io.rong.imlib.model.Message, for this app's runs under Robolectric: one
 * message of a conversation, sent or received.
 */
package io.rong.imlib.model;

public class Message {

	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final MessageContent content;

	private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
		this.targetId = targetId;
		this.conversationType = conversationType;
		this.content = content;
	}

	/**
	 * Unlike the SDK's Message, this one carries no message id, sender id or sent time.
	 */
	public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
		return new Message(targetId, conversationType, content);
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	/** The other side of the conversation. */
	public String getTargetId() {
		return targetId;
	}

	public MessageContent getContent() {
		return content;
	}
}
