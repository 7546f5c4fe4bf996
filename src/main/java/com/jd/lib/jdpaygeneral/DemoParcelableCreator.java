/*
 * Raw Parcelable.Creator used as DemoParcelableClass.CREATOR. Both interface methods delegate to
 * typed helpers: one calls the Parcel constructor, the other allocates a DemoParcelableClass array
 * of the requested size.
 */
package com.jd.lib.jdpaygeneral;

import android.os.Parcel;
import android.os.Parcelable;

final class DemoParcelableCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readParcelable(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newParcelableArray(size);
	}

	public DemoClass.DemoParcelableClass readParcelable(Parcel in) {
		return new DemoClass.DemoParcelableClass(in);
	}

	public DemoClass.DemoParcelableClass[] newParcelableArray(int size) {
		return new DemoClass.DemoParcelableClass[size];
	}
}
