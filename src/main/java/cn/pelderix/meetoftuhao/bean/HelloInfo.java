/*
 * Carries the extra data a greeting message can hold, from ids and sender details to a gift and a
 * list of ready-made replies. It only stores what its setters are given and reads nothing back.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A greeting message's extra data; which fields are set depends on extraType.
 */
public class HelloInfo implements Serializable {
	private long dateId;
	/**
	 * Like the long ids here, zero when unset, so a zero can't be told apart from a missing value.
	 */
	private long endTimestamp;
	private String extraType;
	private int fromTypeIsRobot;
	private GoodsItem gift;
	private String helloContent;
	/**
	 * Boxed, unlike GreetingState's int step, so it stays null when the message carries no next
	 * step.
	 */
	private Integer nextStep;
	private String replayExtra;
	/**
	 * The setter keeps the list it is passed rather than a copy, so later changes to that list
	 * show here.
	 */
	private List<ReplyContent> replyContents;
	private long replyId;
	private long sendUserId;
	private String sendUserName;
	private long themeId;

	public void setDateId(long dateId) {
		this.dateId = dateId;
	}

	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public void setExtraType(String extraType) {
		this.extraType = extraType;
	}

	public void setFromTypeIsRobot(int fromTypeIsRobot) {
		this.fromTypeIsRobot = fromTypeIsRobot;
	}

	public void setGift(GoodsItem gift) {
		this.gift = gift;
	}

	public void setHelloContent(String helloContent) {
		this.helloContent = helloContent;
	}

	public void setNextStep(Integer nextStep) {
		this.nextStep = nextStep;
	}

	public void setReplayExtra(String replayExtra) {
		this.replayExtra = replayExtra;
	}

	public void setReplyContents(List<ReplyContent> replyContents) {
		this.replyContents = replyContents;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public void setSendUserId(long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public void setThemeId(long themeId) {
		this.themeId = themeId;
	}
}
