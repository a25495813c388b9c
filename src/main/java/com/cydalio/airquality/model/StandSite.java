package com.cydalio.airquality.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Site summary passed between components as a Parcelable. Only the six fields below travel through
 * the parcel.
 */
public class StandSite implements Parcelable {
	public static final Parcelable.Creator CREATOR = new StandSiteCreator();
	
	private int siteId;			//站点Id,公布数据
	private String siteName;	//站点名称
	private double realTimeCount;//站点实时  站点没有实时
	private int aqiValue;		//AQI值
	private String airHourLevel;//污染等级
	private String facMax;		//首要污染物
	
	public StandSite(){
	
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them: id, name, facMax, airHourLevel,
	 * realTimeCount, aqiValue. Adding or reordering a field on one side only shifts every later
	 * read.
	 */
	public StandSite(Parcel in){
		this.siteId = in.readInt();
		this.siteName = in.readString();
		this.facMax = in.readString();
		this.airHourLevel = in.readString();
		this.realTimeCount = in.readDouble();
		this.aqiValue = in.readInt();
	}
	/**
	 * @return the siteId
	 */
	public final int getSiteId() {
		return siteId;
	}

	/**
	 * @param realTimeCount the realTimeCount to set
	 */
	public final void setRealTimeCount(double realTimeCount) {
		this.realTimeCount = realTimeCount;
	}

	/**
	 * @param siteId the siteId to set
	 */
	public final void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	/**
	 * @param siteName the siteName to set
	 */
	public final void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * @return the siteName
	 */
	public final String getSiteName() {
		return siteName;
	}

	/**
	 * @param aqiValue the aqiValue to set
	 */
	public final void setAqiValue(int aqiValue) {
		this.aqiValue = aqiValue;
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
	 * @param airHourLevel the airHourLevel to set
	 */
	public final void setAirHourLevel(String airHourLevel) {
		this.airHourLevel = airHourLevel;
	}

	/**
	 * @return the airHourLevel
	 */
	public final String getAirHourLevel() {
		return airHourLevel;
	}
	
	@Override
	public int describeContents() {
		// 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * @return the aqiValue
	 */
	public final int getAqiValue() {
		return aqiValue;
	}

	@Override
	public String toString() {
		return "StandSite [siteId=" + siteId + ", siteName=" + siteName
				+ ", facMax=" + facMax + ", airHourLeve=" + airHourLevel
				+ ", realTimeCount=" + realTimeCount + ", aqiValue="
				+ aqiValue + "]";
	}

	/**
	 * Write order must stay identical to the read order in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(siteId);
		dest.writeString(siteName);
		dest.writeString(facMax);
		dest.writeString(airHourLevel);
		dest.writeDouble(realTimeCount);
		dest.writeInt(aqiValue);
	}

}
