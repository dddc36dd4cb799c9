package com.welrelio.huawei.core.server.enums;

/**
 * HTTP verb of a Request. HttpSender sends the JSON of the model as the body only for POST and
 * PUT.
 */
public enum RequestType {
    GET,
    POST,
    PUT,
    DELETE
}
