/*
 * Represents a news entry whose fields and storage all come from BaseNewsModel. It adds only
 * constructors and a text form that lists every field.
 */
package com.welrelio.models;

import com.welrelio.models.base.BaseNewsModel;

import java.util.Arrays;

public class NewsModel extends BaseNewsModel {
    public NewsModel(long id, String title, String preview, long date, TextBlockModel[] body, String previewFull, String shareText) {
        super(id, title, preview, date, body, previewFull, shareText);
    }

    public NewsModel() {
        super();
    }

    /**
     * Prints the body array element by element through Arrays.toString rather than as an array
     * reference.
     */
    @Override
    public String toString() {
        return "NewsModel{" +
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
