/*
 * Makes FAQModel passable through a Parcel by writing id, title, question, tag and shareText in
 * order. The private constructor that CREATOR calls reads them back in the same order, and answer
 * is not carried.
 */
package com.welrelio.huawei.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrelio.models.FAQModel;
import com.welrelio.models.TextBlockModel;

public class FAQModelParcelable extends FAQModel implements Parcelable {

    public FAQModelParcelable(long id, String title, String question, TextBlockModel[] answer, String[] tag, String shareText) {
        super(id, title, question, answer, tag, shareText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(question);
        // writeStringArray pairs with createStringArray in the reader, and a null tag array comes
        // back as null.
        dest.writeStringArray(tag);
        dest.writeString(shareText);
    }

    /**
     * answer is never read from the parcel, so this constructor leaves it unset.
     */
    private FAQModelParcelable(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.question = in.readString();
        this.tag = in.createStringArray();
        this.shareText = in.readString();
    }

    public static final Parcelable.Creator<FAQModelParcelable> CREATOR = new Parcelable.Creator<FAQModelParcelable>() {
        @Override
        public FAQModelParcelable createFromParcel(Parcel source) {
            return new FAQModelParcelable(source);
        }

        @Override
        public FAQModelParcelable[] newArray(int size) {
            return new FAQModelParcelable[size];
        }
    };
}
