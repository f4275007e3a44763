/*
 * Rebuilds AppInformation from a Parcel by calling its (Parcel, byte) constructor with 0, and
 * allocates typed arrays.
 */
package com.os12.lock.screen.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInformationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new AppInformation(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppInformation[size];
    }

}
