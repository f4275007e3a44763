/*
 * Describes one skin by type, path, thumbnail and download URL, parcelled field by field in the
 * same order both ways. Equality and hashCode use only the path, so skins of different type or URL
 * but the same path match, and two skins with null paths are equal. getDefault gives a type 0 skin
 * on a bundled asset, and createHeader one with every field unset.
 */
package com.os12.lock.screen.module.skin;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One skin: type 0 is a bundled asset, 1 a custom image, 2 a downloadable skin. Two skins are equal
 * when their paths are.
 */
public final class SkinUrl implements Parcelable {
    public static final Creator CREATOR = new SkinUrlCreator();
    public int type;
    public String path;
    public String thumbUrl;
    public String downloadUrl;

    public SkinUrl() {
    }

    SkinUrl(Parcel parcel) {
        this.type = parcel.readInt();
        this.path = parcel.readString();
        this.thumbUrl = parcel.readString();
        this.downloadUrl = parcel.readString();
    }

    public static SkinUrl getDefault() {
        SkinUrl skin = new SkinUrl();
        skin.path = "file:///android_asset/skin_img/ambilight/ambilight_01.webp";
        return skin;
    }

    /**
     * The picker tile at the end of the custom list; it has no path.
     */
    public static SkinUrl createHeader() {
        return new SkinUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.path);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.downloadUrl);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkinUrl && TextUtils.equals(this.path, ((SkinUrl) o).path);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null path hashes to 0, just as TextUtils.equals treats two nulls
        // as equal.
        return this.path == null ? 0 : this.path.hashCode();
    }
}
