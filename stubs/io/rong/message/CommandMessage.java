/*
 * A stand-in for the IM SDK's io.rong.message.CommandMessage, for this app's runs under Robolectric: a
 * command with its name and data (JSON text), not shown in a conversation.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {

	private final String name;
	private final String data;

	private CommandMessage(String name, String data) {
		this.name = name;
		this.data = data;
	}

	public static CommandMessage obtain(String name, String data) {
		return new CommandMessage(name, data);
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}
}
