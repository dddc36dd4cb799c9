/*
 * Carries a push message body together with its push type. Neither field has @SerializedName, so
 * under its default naming Gson uses the field names body and type as the JSON keys.
 */
package com.welrelio.models;

import com.google.gson.annotations.Expose;
import com.welrelio.models.base.BaseModel;
import com.welrelio.models.enums.TypePushEnum;

public class PushModel extends BaseModel {

    @Expose private MessageModel body;
    @Expose private TypePushEnum type;

    public PushModel() {}

    public PushModel(MessageModel body, TypePushEnum type) {
        this.body = body;
        this.type = type;
    }

    public MessageModel getBody() {
        return body;
    }

    public TypePushEnum getType() {
        return type;
    }
}
