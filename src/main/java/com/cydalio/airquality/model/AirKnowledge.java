package com.cydalio.airquality.model;

/**
 *	空气质量科普知识实体
 *   
 */
public final class AirKnowledge {
	
	/**
	 * Article entity filled through setters with no checks. Unset ids stay 0 and unset texts stay
	 * null.
	 */
	private int id;					//编号
	private int categoryId;			//类型Id
	private String categoryName;	//类型名称
	private String title;			//标题
	/**
	 * Kept as the string supplied. No date parsing happens here, so any format passes through
	 * unchanged.
	 */
	private String publishTime;		//发布时间
	private String content;			//内容

	/**
	 * @return the id
	 */
	public final int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public final void setId(int id) {
		this.id = id;
	}
	/**
	 * @param categoryName the categoryName to set
	 */
	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	/**
	 * @return the categoryId
	 */
	public final int getCategoryId() {
		return categoryId;
	}
	/**
	 * @param categoryId the categoryId to set
	 */
	public final void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the categoryName
	 */
	public final String getCategoryName() {
		return categoryName;
	}
	/**
	 * @param publishTime the publishTime to set
	 */
	public final void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}
	/**
	 * @param content the content to set
	 */
	public final void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the content
	 */
	public final String getContent() {
		return content;
	}
	@Override
	public final String toString() {
		// Prints the full content text, so one record can produce a very long log line.
		return "AirKnowledge [id=" + id + ", categoryId=" + categoryId
				+ ", categoryName=" + categoryName + ", title=" + title
				+ ", publishTime=" + publishTime + ", content=" + content + "]";
	}
	
	
}
