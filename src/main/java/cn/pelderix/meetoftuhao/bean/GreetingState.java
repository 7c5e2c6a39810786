/*
 * Holds the greeting step the server reports, the step after it, and the greeting text with its
 * extra part, each read through a getter named for the screen's use.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * The server's answer to a greeting (parseHelloStep): the step reached, the next one, and the
 * greeting to send with its extra part.
 */
public class GreetingState implements Serializable {
	private int helloStep;
	private int nextStep;
	private String helloContent;
	private String contentExtra;

	public int getCurrentStep() {
		return helloStep;
	}

	public void setHelloStep(int helloStep) {
		this.helloStep = helloStep;
	}

	/**
	 * Boxes the int field, so it never returns null; an unset step reads as 0.
	 */
	public Integer getNextStep() {
		return nextStep;
	}

	public void setNextStep(int nextStep) {
		this.nextStep = nextStep;
	}

	public String getContent() {
		return helloContent;
	}

	public void setHelloContent(String helloContent) {
		this.helloContent = helloContent;
	}

	/** The extra part sent along with the greeting message. */
	public String getMessageType() {
		return contentExtra;
	}

	public void setContentExtra(String contentExtra) {
		this.contentExtra = contentExtra;
	}
}
