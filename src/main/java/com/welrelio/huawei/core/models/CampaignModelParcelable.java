/*
 * Makes CampaignModel passable through a Parcel by writing its scalar fields in a fixed order and
 * rebuilding them in the private Parcel constructor that CREATOR calls.
 */
package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrelio.models.CampaignModel;
import com.welrelio.models.TextBlockModel;

public class CampaignModelParcelable extends CampaignModel implements Parcelable {

    public CampaignModelParcelable(long id, String title, String preview, long date, TextBlockModel[] body, String previewFull, String shareText) {
        super(id, title, preview, date, body, previewFull, shareText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, title, preview, date, previewFull, shareText must match the reads
        // below; body is not written.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(preview);
        dest.writeLong(date);
        dest.writeString(previewFull);
        dest.writeString(shareText);
    }

    private CampaignModelParcelable(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.preview = in.readString();
        this.date = in.readLong();
        // Since body is not in the parcel, an unparcelled campaign always has a null body.
        this.body = null;
        this.previewFull = in.readString();
        this.shareText = in.readString();
    }

    /**
     * Used by Parcel readers to recreate single instances and typed arrays.
     */
    public static final Parcelable.Creator<CampaignModelParcelable> CREATOR = new Parcelable.Creator<CampaignModelParcelable>() {
        @Override
        public CampaignModelParcelable createFromParcel(Parcel source) {
            return new CampaignModelParcelable(source);
        }

        @Override
        public CampaignModelParcelable[] newArray(int size) {
            return new CampaignModelParcelable[size];
        }
    };
}
