package com.cydalio.airquality.model;

public final class UpdateInfo {
	/**
	 * Compared by UpdateCheckTask after Float.parseFloat, so it must be a plain decimal number.
	 */
	private String version; //版本号
	private String url; //下载地址
	private String description;//描述
	/**
	 * UpdateCheckTask treats only 1 as forced. Any other value, including an unset 0, is an
	 * optional update.
	 */
	private int forcedUpdate;//是否强制更新 0|1
	/**
	 * @return the version
	 */
	public final String getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the forcedUpdate
	 */
	public final int getForcedUpdate() {
		return forcedUpdate;
	}
	@Override
	public final String toString() {
		return "UpdateInfo [version=" + version + ", url=" + url
				+ ", description=" + description + ", forcedUpdate="
				+ forcedUpdate + "]";
	}
	
	
}
