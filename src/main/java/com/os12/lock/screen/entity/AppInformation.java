/*
 * Holds one app's package name, display name and its list of notification entries, and carries
 * them across Parcel boundaries. writeToParcel writes package name, app name, then the typed list,
 * and the private constructor reads them back in that same order, so the two must change together.
 * AppInformationCreator rebuilds instances through the package-private byte overload.
 * sortNotifications orders the list newest first with NotificationTimeComparator.
 */
package com.os12.lock.screen.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App information class.
 */
public final class AppInformation implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public and
     * static.
     */
    public static final Creator CREATOR = new AppInformationCreator();
    /**
     * The package name of the application.
     */
    private String packageName;
    /**
     * The app name.
     */
    private String appName;
    /**
     * Application notification list.
     */
    private List<NotificationInfo> notifications;

    public AppInformation() {
        // Starts with an empty list, so a new instance never hands out a null list.
        this.notifications = new ArrayList<NotificationInfo>();
    }

    private AppInformation(Parcel parcel) {
        this.packageName = parcel.readString();
        this.appName = parcel.readString();
        this.notifications = parcel.createTypedArrayList(NotificationInfo.CREATOR);
    }

    /**
     * The byte only gives a distinct signature that lets the creator in this package reach the
     * private constructor.
     */
    AppInformation(Parcel parcel, byte unused) {
        this(parcel);
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String pkgName) {
        this.packageName = pkgName;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns the held list itself, so changes made by callers change this object.
     */
    public final List<NotificationInfo> getNotifications() {
        return notifications;
    }

    public final void sortNotifications() {
        if (notifications.size() > 1) {
            Collections.sort(notifications, new NotificationTimeComparator(this));
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.packageName);
        parcel.writeString(this.appName);
        parcel.writeTypedList(this.notifications);
    }

}
