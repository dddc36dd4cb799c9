/*
 * Represents a campaign entry whose fields and storage all come from BaseNewsModel. It adds
 * identity by id and its own text form.
 */
package com.welrelio.models;

import com.welrelio.models.base.BaseNewsModel;

import java.util.Arrays;

public class CampaignModel extends BaseNewsModel {
    public CampaignModel(long id, String title, String preview, long date, TextBlockModel[] body, String previewFull, String shareText) {
        super(id, title, preview, date, body, previewFull, shareText);
    }

    public CampaignModel() {
        super();
    }

    /**
     * Two campaigns are equal when they are of exactly this class and share an id. Title, body and
     * the other fields are ignored, and the getClass test keeps a campaign from equalling an
     * instance of any other class, a subclass included.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CampaignModel that = (CampaignModel) o;

        if (id != that.id) return false;

        return true;
    }

    @Override
    public String toString() {
        return "CampaignModel{" +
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
