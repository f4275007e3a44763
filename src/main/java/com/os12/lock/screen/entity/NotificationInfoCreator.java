/*
 * Parcel creator for NotificationInfo: builds each entry through its (Parcel, byte) constructor
 * with 0 and allocates NotificationInfo arrays of the requested size.
 */
package com.os12.lock.screen.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new NotificationInfo(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NotificationInfo[size];
    }

}
