/*
 * Wraps a list of users who replied, stored as given through its setter.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyPersons implements Serializable {
	private List<UserInfo> persons;

	public void setPersons(List<UserInfo> persons) {
		this.persons = persons;
	}
}
