/*
 * Rebuilds StandSite objects for StandSite.CREATOR, whose Parcel constructor reads fields in the
 * same order writeToParcel writes them.
 */
package com.cydalio.airquality.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按城市分布Parcelable构造对象
 *
 */
final class StandSiteCreator implements Parcelable.Creator {

	@Override
	public final StandSite createFromParcel(Parcel source) {
		return new StandSite(source);
	}

	@Override
	public final StandSite[] newArray(int size) {
		return new StandSite[size];
	}

}
