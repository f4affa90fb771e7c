/*
 * Creator callbacks that rebuild LazyViewPager.SavedState from a parcel using the given class
 * loader and allocate arrays of it for parceling.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<LazyViewPager.SavedState> {
    @Override
    public LazyViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new LazyViewPager.SavedState(in, loader);
    }
    @Override
    public LazyViewPager.SavedState[] newArray(int size) {
        return new LazyViewPager.SavedState[size];
    }
}
