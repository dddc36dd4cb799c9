/*
 * Holds one news item: id, title, short and full preview, a numeric date, a body of text blocks
 * and share text. Instances are filled either through the full constructor or, through the
 * protected empty constructor, by a subclass or by Gson reading the JSON keys named in the
 * annotations. Getters hand back the stored fields unchanged. Equality and hash code look only at
 * id and the exact runtime class, so the other fields never affect them.
 */
package com.welrelio.models.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.TextBlockModel;

import java.util.Arrays;

public abstract class BaseNewsModel extends BaseModel {

    @Expose
    @SerializedName("id")
    protected long id;

    @Expose
    @SerializedName("title")
    protected String title;

    @Expose
    @SerializedName("preview")
    protected String preview;

    @Expose
    @SerializedName("date")
    protected long date;

    @Expose
    @SerializedName("body")
    protected TextBlockModel[] body;

    @Expose
    @SerializedName("previewFull")
    protected String previewFull;

    @Expose
    @SerializedName("shareText")
    protected String shareText;

    public BaseNewsModel(long id, String title, String preview, long date, TextBlockModel[] body, String previewFull, String shareText) {
        this.id = id;
        this.title = title;
        this.preview = preview;
        this.date = date;
        // The caller's array is stored by reference, so later changes to it show through getBody.
        this.body = body;
        this.previewFull = previewFull;
        this.shareText = shareText;
    }

    protected BaseNewsModel() {

    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public long getDate() {
        return date;
    }

    public TextBlockModel[] getBody() {
        return body;
    }

    public String getPreviewFull() {
        return previewFull;
    }

    public String getShareText() {
        return shareText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means two different subclasses with the
        // same id are never equal.
        if (o == null || getClass() != o.getClass()) return false;

        BaseNewsModel that = (BaseNewsModel) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves; for example id
        // 2^32+1 gives 1 XOR 1 in the low bits, so the hash is 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "BaseNewsModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", preview='" + preview + '\'' +
                ", date=" + date +
                ", body=" + Arrays.toString(body) +
                ", previewFull='" + previewFull + '\'' +
                ", shareText='" + shareText + '\'' +
                '}';
    }
}
