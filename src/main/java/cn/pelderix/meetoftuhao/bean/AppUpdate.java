/*
 * Holds the update-check reply: the download URL, the release notes, the version and whether the
 * update is required.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class AppUpdate implements Serializable {
	private String appUrl;
	private String description;
	private String version;
	private boolean mustUpdate;

	public String getDownloadUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The version code as the server sent it, as text. */
	public String getVersionCode() {
		// Comparing this with the installed version code means parsing the text as a number first.
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isForce() {
		return mustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate) {
		this.mustUpdate = mustUpdate;
	}
}
