/*
 * Carries the result of one update check (app id, language, version code and name, update URL and
 * recent-changes HTML) as mutable fields with getters and setters, and renders them as a framed
 * multi-line block in toString for logging.
 */
package com.norvarix.model;

public class UpdateAppInfo {

	/**
	 * Text fields start as empty strings rather than null, so toString and any reader before the
	 * setters run get "" instead of null.
	 */
	private String appId = "", language = "", versionName = "", recentChangesHtml = "", updateUrl = "";
	/**
	 * -1 marks a version code that has not been set yet.
	 */
	private int version = -1;

	public String getAppId() {
		return appId;
	}

	public String getLanguage() {
		return language;
	}

	public String getRecentChangesHtml() {
		return recentChangesHtml;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public int getVersion() {
		return version;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setRecentChangesHtml(String recentChangesHtml) {
		this.recentChangesHtml = recentChangesHtml;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Each field goes on its own line between two banner lines, with no newline after the closing
	 * banner.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("============Update Response===========").append("\n");
		builder.append("App Id = ").append(appId).append("\n");
		builder.append("Language = ").append(language).append("\n");
		builder.append("Version name = ").append(versionName).append("\n");
		builder.append("Verion code = ").append(version).append("\n");
		builder.append("Update url = ").append(updateUrl).append("\n");
		builder.append("Recent Changes = ").append(recentChangesHtml).append("\n");
		builder.append("======================================");
		return builder.toString();
	}
}
