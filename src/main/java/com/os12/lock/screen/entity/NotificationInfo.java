/*
 * Holds one notification's key, tag, id, times, texts and the means to open it. It is filled
 * through setters and passed between components as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order, and CREATOR reaches that constructor through
 * the package-private two-argument one. The open action travels either as intentUri or as
 * pendingIntent, and either may be null.
 */
package com.os12.lock.screen.entity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status bar notification as the lock screen shows it.
 */
public final class NotificationInfo implements Parcelable {

    /**
     * Parcelable requires this public static field to be named CREATOR.
     */
    public static final Creator CREATOR = new NotificationInfoCreator();
    /**
     * Nullable, like every String here; writeString and readString carry null through the parcel
     * unchanged.
     */
    private String key;
    private String tag;
    private int id;
    /**
     * The post time formatted as yyyy-MM-dd:HH-mm-ss.
     */
    private String date;
    /**
     * Milliseconds, sent as a long; it has a getter, while date has only a setter.
     */
    private long postTime;
    private String title;
    private String content;
    /**
     * The content intent as Intent.toUri(0), when it could be read.
     */
    private String intentUri;
    /**
     * The content intent itself, kept only when its intent could not be read.
     */
    private PendingIntent pendingIntent;

    public NotificationInfo() {
    }

    private NotificationInfo(Parcel parcel) {
        // The read order must match writeToParcel.
        this.key = parcel.readString();
        this.tag = parcel.readString();
        this.id = parcel.readInt();
        this.date = parcel.readString();
        this.postTime = parcel.readLong();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.intentUri = parcel.readString();
        // The OrNull pair writes and reads a null intent as null, so a notification with no
        // content intent still unparcels.
        this.pendingIntent = PendingIntent.readPendingIntentOrNullFromParcel(parcel);
    }

    /**
     * The byte argument only gives this package a way to reach the private constructor; its value
     * is never read.
     */
    NotificationInfo(Parcel parcel, byte unused) {
        this(parcel);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final long getPostTime() {
        return postTime;
    }

    public final void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getIntentUri() {
        return intentUri;
    }

    public final void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public final PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public final void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // A field added here must go to the same position in the Parcel constructor, or every
        // later field is read back as the wrong value.
        parcel.writeString(this.key);
        parcel.writeString(this.tag);
        parcel.writeInt(this.id);
        parcel.writeString(this.date);
        parcel.writeLong(this.postTime);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.intentUri);
        PendingIntent.writePendingIntentOrNullToParcel(this.pendingIntent, parcel);
    }

}
