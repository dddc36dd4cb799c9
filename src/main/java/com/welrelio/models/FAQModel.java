/*
 * Holds one support question read from JSON: id, title, question text, answer blocks, tags and
 * share text. The fields are protected and not final, and a no-argument constructor exists, so an
 * instance can be created empty and filled in later by a subclass or a deserializer. Equality and
 * hashing use only id.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrelio.models.base.BaseModel;

import java.util.Arrays;

public class FAQModel extends BaseModel {
    @Expose
    @SerializedName("id")
    protected long id;
    @Expose
    @SerializedName("title")
    protected String title;
    @Expose
    @SerializedName("question")
    protected String question;
    @Expose
    @SerializedName("answer")
    protected TextBlockModel[] answer;
    @Expose
    @SerializedName("tag")
    protected String[] tag;
    @Expose
    @SerializedName("shareText")
    protected String shareText;

    public FAQModel(long id, String title, String question, TextBlockModel[] answer, String[] tag, String shareText) {
        this.id = id;
        this.title = title;
        this.question = question;
        this.answer = answer;
        this.tag = tag;
        this.shareText = shareText;
    }

    /**
     * Leaves every field at its default: id 0 and all references null.
     */
    public FAQModel() {
    }

    @Override
    public String toString() {
        return "FAQModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", question='" + question + '\'' +
                ", answer=" + Arrays.toString(answer) +
                ", tag=" + Arrays.toString(tag) +
                ", shareText='" + shareText + '\'' +
                '}';
    }

    /**
     * Equal when the exact class and id match. Answer, tags and text are ignored, so any two
     * instances made with the empty constructor match because both have id 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FAQModel faqModel = (FAQModel) o;

        if (id != faqModel.id) return false;

        return true;
    }

    /**
     * Folds the 64-bit id into an int by XORing its two halves, consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public TextBlockModel[] getAnswer() {
        return answer;
    }

    public String[] getTag() {
        return tag;
    }

    public String getShareText() {
        return shareText;
    }
}
