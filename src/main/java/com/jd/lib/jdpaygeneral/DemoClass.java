/*
 * Holds a Parcelable demo type whose fields pass through a Parcel in a fixed order: description,
 * the items list, then pair's key and value. writeToParcel and the Parcel constructor must keep
 * that same order. DemoParcelableCreator rebuilds instances through the constructor.
 */
package com.jd.lib.jdpaygeneral;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DemoClass {
	public static class DemoParcelableClass implements Parcelable {

		public static final Parcelable.Creator<DemoParcelableClass> CREATOR = new DemoParcelableCreator();

		public String description = "It's a demo for parcelable generator";

		public List<DemoItem> items;

		class KeyValuePair <X, Y>{
			public X key;

			public Y value;
		}

		public KeyValuePair<String, Integer> pair;

		public DemoParcelableClass() {
		}

		public static class DemoItem{

		}

		protected DemoParcelableClass(Parcel in) {
			description = in.readString();
			items = new ArrayList<>();
			in.readList(items, DemoItem.class.getClassLoader());
			pair = new KeyValuePair<>();
			pair.key= in.readString();
			pair.value = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

			dest.writeString(description);
			dest.writeList(items);
			dest.writeString(pair.key);
			// Requires pair and pair.value to be non-null, since pair is dereferenced and value is
			// unboxed to an int.
			dest.writeInt(pair.value);

		}

	}
}
