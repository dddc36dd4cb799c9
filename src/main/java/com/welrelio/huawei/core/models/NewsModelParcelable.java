/*
 * Makes NewsModel passable through a Parcel by writing its scalar fields in order and reading them
 * back in the private constructor that CREATOR calls.
 */
package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrelio.models.NewsModel;
import com.welrelio.models.TextBlockModel;

public class NewsModelParcelable extends NewsModel implements Parcelable {

    public NewsModelParcelable(long id, String title, String preview, long date, TextBlockModel[] body, String previewFull, String shareText) {
        super(id, title, preview, date, body, previewFull, shareText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, preview, date, previewFull, shareText must match the reads below;
        // body is not written.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(preview);
        dest.writeLong(date);
        dest.writeString(previewFull);
        dest.writeString(shareText);
    }

    /**
     * body is not read here, so an unparcelled item gets no body from the parcel.
     */
    private NewsModelParcelable(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.preview = in.readString();
        this.date = in.readLong();
        this.previewFull = in.readString();
        this.shareText = in.readString();
    }

    public static final Parcelable.Creator<NewsModelParcelable> CREATOR = new Parcelable.Creator<NewsModelParcelable>() {
        @Override
        public NewsModelParcelable createFromParcel(Parcel source) {
            return new NewsModelParcelable(source);
        }

        @Override
        public NewsModelParcelable[] newArray(int size) {
            return new NewsModelParcelable[size];
        }
    };
}
