package com.cydalio.airquality.model;

import com.cydalio.airquality.util.DataUtils;

/**
 * the aqi records 
 *     
 */
public final class AqiRecord {
	
	/**
	 * Plain holder filled field by field through setters. Nothing is validated, so unset ints and
	 * doubles stay 0 and unset strings stay null.
	 */
	private int id;				//编号,公布数据
	private int aqi;			//AQI值
	private String facMax;		//首要污染物
	private String bodyEffect;	//身体影响
	private String suggestions; //健康建议	
	private String airHourLevel;//污染等级
	private int airLevel;		//空气质量级别,服务器给的字符串类型,加工成int
	private double pm25;			//pm25
	private double pm10;			//pm10
	private double o3;				//o3
	private double so2;				//so2
	private double no2;				//no2
	private double co;				//co
	private double realTimeCount;
	private long addTimeShow;
	private int siteId;			//站点Id,公布数据
	private String siteName;	//站点名称
	/**
	 * Kept as double, unlike the hourly int aqi, so an averaged value keeps its fraction.
	 */
	private double aqi24hr;		//24小时平均AQI值
	private String airHourLevel24hr;//24小时平均等级
	
	/**
	 * @return the aqi
	 */
	public final int getAqi() {
		return aqi;
	}
	/**
	 * @param pm25 the pm25 to set
	 */
	public final void setPm25(double pm25) {
		this.pm25 = pm25;
	}
	/**
	 * @param id the id to set
	 */
	public final void setId(int id) {
		this.id = id;
	}
	/**
	 * @param addTimeShow the addTimeShow to set
	 */
	public final void setAddTimeShow(long addTimeShow) {
		this.addTimeShow = addTimeShow;
	}
	/**
	 * @param facMax the facMax to set
	 */
	public final void setFacMax(String facMax) {
		this.facMax = facMax;
	}
	/**
	 * @return the facMax
	 */
	public final String getFacMax() {
		return facMax;
	}
	/**
	 * @param pm10 the pm10 to set
	 */
	public final void setPm10(double pm10) {
		this.pm10 = pm10;
	}
	/**
	 * @param aqi the aqi to set
	 */
	public final void setAqi(int aqi) {
		this.aqi = aqi;
	}
	/**
	 * @param bodyEffect the bodyEffect to set
	 */
	public final void setBodyEffect(String bodyEffect) {
		this.bodyEffect = bodyEffect;
	}
	/**
	 * @return the bodyEffect
	 */
	public final String getBodyEffect() {
		return bodyEffect;
	}
	/**
	 * @param o3 the o3 to set
	 */
	public final void setO3(double o3) {
		this.o3 = o3;
	}
	/**
	 * @param suggestions the suggestions to set
	 */
	public final void setSuggestions(String suggestions) {
		this.suggestions = suggestions;
	}
	/**
	 * @param siteId the siteId to set
	 */
	public final void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	/**
	 * @return the suggestions
	 */
	public final String getSuggestions() {
		return suggestions;
	}
	/**
	 * @param airHourLevel the airHourLevel to set
	 */
	public final void setAirHourLevel(String airHourLevel) {
		this.airHourLevel = airHourLevel;
	}
	/**
	 * @param so2 the so2 to set
	 */
	public final void setSo2(double so2) {
		this.so2 = so2;
	}
	/**
	 * @return the airHourLevel
	 */
	public final String getAirHourLevel() {
		return airHourLevel;
	}
	/**
	 * @param airLevel the airLevel to set
	 */
	public final void setAirLevel(String airLevel) {
		// The server string is turned into an int here, and the raw string is not kept.
		// getAirLevel returns only whatever DataUtils maps it to.
		this.airLevel = DataUtils.getAirLevelValue(airLevel);
	}
	/**
	 * @param no2 the no2 to set
	 */
	public final void setNo2(double no2) {
		this.no2 = no2;
	}
	/**
	 * @return the airLevel
	 */
	public final int getAirLevel() {
		return airLevel;
	}
	/**
	 * @param siteName the siteName to set
	 */
	public final void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	/**
	 * @param co the co to set
	 */
	public final void setCo(double co) {
		this.co = co;
	}
	/**
	 * @return the pm25
	 */
	public final double getPm25() {
		return pm25;
	}
	/**
	 * @param airHourLevel24hr the airHourLevel24hr to set
	 */
	public final void setAirHourLevel24hr(String airHourLevel24hr) {
		this.airHourLevel24hr = airHourLevel24hr;
	}
	/**
	 * @param realTimeCount the realTimeCount to set
	 */
	public final void setRealTimeCount(double realTimeCount) {
		this.realTimeCount = realTimeCount;
	}
	/**
	 * @return the pm10
	 */
	public final double getPm10() {
		return pm10;
	}
	/**
	 * @param aqi24hr the aqi24hr to set
	 */
	public final void setAqi24hr(double aqi24hr) {
		this.aqi24hr = aqi24hr;
	}
	/**
	 * @return the o3
	 */
	public final double getO3() {
		return o3;
	}
	/**
	 * @return the so2
	 */
	public final double getSo2() {
		return so2;
	}
	/**
	 * @return the no2
	 */
	public final double getNo2() {
		return no2;
	}
	/**
	 * @return the co
	 */
	public final double getCo() {
		return co;
	}
	/**
	 * @return the addTimeShow
	 */
	public final long getAddTimeShow() {
		return addTimeShow;
	}
	/**
	 * @return the siteName
	 */
	public final String getSiteName() {
		return siteName;
	}
	/**
	 * @return the aqi24hr
	 */
	public final double getAqi24hr() {
		return aqi24hr;
	}
	/**
	 * @return the airHourLevel24hr
	 */
	public final String getAirHourLevel24hr() {
		return airHourLevel24hr;
	}
	@Override
	public final String toString() {
		// Includes every field, even the long bodyEffect and suggestions texts. Labels differ from
		// field names, such as aqi_24hr and airHourLeve, so search logs by these labels.
		return "AQIRecord [id=" + id + ", aqi=" + aqi + ", facMax=" + facMax
				+ ", bodyEffect=" + bodyEffect + ", suggestions=" + suggestions
				+ ", airHourLeve=" + airHourLevel + ", airLevel=" + airLevel
				+ ", pm25=" + pm25 + ", pm10=" + pm10 + ", o3=" + o3
				+ ", so2=" + so2 + ", no2=" + no2 + ", co=" + co
				+ ", realTimeCount=" + realTimeCount + ", addTimeShow="
				+ addTimeShow + ", siteId=" + siteId + ", siteName=" + siteName
				+ ", aqi_24hr=" + aqi24hr + ", airHourLeve_24hr="
				+ airHourLevel24hr + "]";
	}
	
	
}
