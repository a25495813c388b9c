package com.cydalio.airquality.model;

/**
 * 空气质量图表数据
 *
 */
public final class AirChart {
	
	/**
	 * One point of an AQI chart. aqi is a double so averaged points keep their fraction. aqiTime
	 * is stored as the string given, not parsed.
	 */
	private double aqi;		  //AQI值
	private String aqiTime;	  //时间
	private String facMax;	  //首要污染物
	private String aqiLevel;  //污染等级
	
	/**
	 * @return the aqi
	 */
	public final double getAqi() {
		return aqi;
	}
	/**
	 * @param aqi the aqi to set
	 */
	public final void setAqi(double aqi) {
		this.aqi = aqi;
	}
	/**
	 * @param aqiTime the aqiTime to set
	 */
	public final void setAqiTime(String aqiTime) {
		this.aqiTime = aqiTime;
	}
	/**
	 * @return the aqiTime
	 */
	public final String getAqiTime() {
		return aqiTime;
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
	 * @param aqiLevel the aqiLevel to set
	 */
	public final void setAqiLevel(String aqiLevel) {
		this.aqiLevel = aqiLevel;
	}
	/**
	 * @return the aqiLevel
	 */
	public final String getAqiLevel() {
		return aqiLevel;
	}
	@Override
	public final String toString() {
		// Label names match the fields, so log output can be read back against the setters.
		return "AirChart [aqi=" + aqi + ", aqiTime=" + aqiTime + ", facMax="
				+ facMax + ", aqiLevel=" + aqiLevel + "]";
	}

	
}
