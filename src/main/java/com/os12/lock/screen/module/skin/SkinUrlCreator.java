/*
 * Parcelable creator that rebuilds a SkinUrl from a parcel and allocates SkinUrl arrays of the
 * requested size.
 */
package com.os12.lock.screen.module.skin;

import android.os.Parcel;
import android.os.Parcelable;

final class SkinUrlCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SkinUrl(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SkinUrl[size];
    }
}
