/*
 * Rebuilds DirectionalViewPager.SavedState objects from a Parcel, passing the class loader along.
 * It also creates typed arrays of them, as the support library's ParcelableCompat creator
 * callbacks require.
 */
package com.lannorix.car.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<DirectionalViewPager.SavedState> {

    SavedStateCreator() {
    }

    public final DirectionalViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classloader) {
        return new DirectionalViewPager.SavedState(parcel, classloader);
    }

    @Override
    public final DirectionalViewPager.SavedState[] newArray(int i) {
        return new DirectionalViewPager.SavedState[i];
    }
}
