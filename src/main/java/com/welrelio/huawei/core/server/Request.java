/*
 * Describes one HTTP call and collects its result: the method, URL, body model and expected answer
 * type are fixed at creation, and HttpSender.sendRequest later fills in the answer, HTTP code and
 * status. The constructor is private, so Builder.build is the only way to create one.
 */
package com.welrelio.huawei.core.server;

import com.welrelio.huawei.core.server.enums.RequestStatus;
import com.welrelio.huawei.core.server.enums.RequestType;
import com.welrelio.models.base.BaseModel;

import java.lang.reflect.Type;

public class Request {
    private final RequestType type;
    /**
     * Gson target for a 200 reply; any other reply is stored as an ErrorModel instead, so the
     * answer's class depends on the code.
     */
    private final Type typeOfAnswer;
    private final BaseModel sendModel;
    private final String url;
    /**
     * Null until sendRequest parses a body; afterwards it holds either an instance of the expected
     * type or an ErrorModel.
     */
    private Object answer;
    private RequestStatus status;
    /**
     * 0 before sending; afterwards the HTTP status, or 999 or 998 set by HttpSender on a timeout
     * or another I/O failure.
     */
    private int codeAnswer;

    private Request(RequestType type, Type typeOfAnswer, BaseModel sendModel, String url) {
        this.type = type;
        this.typeOfAnswer = typeOfAnswer;
        this.sendModel = sendModel;
        this.url = url;
    }

    public RequestType getType() {
        return type;
    }

    public Type getTypeOfAnswer() {
        return typeOfAnswer;
    }

    public BaseModel getSendModel() {
        return sendModel;
    }

    public String getUrl() {
        return url;
    }

    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public RequestStatus getStatus() {
        return status;
    }

    public void setStatus(RequestStatus status) {
        this.status = status;
    }

    public int getCodeAnswer() {
        return codeAnswer;
    }

    public void setCodeAnswer(int codeAnswer) {
        this.codeAnswer = codeAnswer;
    }

    public static class Builder {
        public static Request build(RequestType type, Type typeOfAnswer, BaseModel sendModel, String url) {
            return new Request(type, typeOfAnswer, sendModel, url);
        }
    }
}
