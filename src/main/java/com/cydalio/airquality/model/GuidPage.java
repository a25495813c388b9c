package com.cydalio.airquality.model;

/**
 * Splash image description. Width and height are stored as given with no range check, and 0 stays
 * 0 if unset.
 */
public final class GuidPage {
	private String versionNo; //Splash版本号
	private String phoneType; //手机类型
	private String imageUrl;//图片地址
	private String linkUrl;//链接地址
	private int width;//宽
	private int height;//高
	
	/**
	 * @return the versionNo
	 */
	public final String getVersionNo() {
		return versionNo;
	}
	/**
	 * @param width the width to set
	 */
	public final void setWidth(int width) {
		this.width = width;
	}
	/**
	 * @param versionNo the versionNo to set
	 */
	public final void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
	/**
	 * @return the imageUrl
	 */
	public final String getImageUrl() {
		return imageUrl;
	}
	/**
	 * @param height the height to set
	 */
	public final void setHeight(int height) {
		this.height = height;
	}
	/**
	 * @param phoneType the phoneType to set
	 */
	public final void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
	/**
	 * @param imageUrl the imageUrl to set
	 */
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * @param linkUrl the linkUrl to set
	 */
	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	@Override
	public final String toString() {
		// Labels are capitalized and spelled differently from the fields, for example Hight for
		// height.
		return "GuidPage [VersionNo=" + versionNo + ", PhoneType=" + phoneType
				+ ", ImageUrl=" + imageUrl + ", LinkUrl=" + linkUrl
				+ ", Width=" + width + ", Hight=" + height + "]";
	}
	
	
}
