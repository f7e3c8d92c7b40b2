/*
 * A Parcelable with no fields: writeToParcel writes nothing and createFromParcel returns a new
 * empty AudioItem, so nothing of a track survives parcelling.
 */
package com.mivorio.dev235401.app369533;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The track an audio broadcast carries.
 */
final class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        // No file descriptors are in the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
