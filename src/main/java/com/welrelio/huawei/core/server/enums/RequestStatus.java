package com.welrelio.huawei.core.server.enums;

/**
 * Outcome of a request or of a whole load. UtilsLoader.processRequestStatus broadcasts getAction()
 * locally, and BaseFragment's receiver matches those action strings.
 */
public enum RequestStatus {
    /**
     * Fetched, and the answer was stored.
     */
    OK("action_request_ok"),
    /**
     * The cache is still fresh, so no request was made.
     */
    NO("action_request_no"),
    /**
     * The answer could not be stored (the batch threw or returned null). HttpSender also sets it
     * for any request that did not end with a parsed 200 answer.
     */
    ERROR("action_request_error"),
    /**
     * HTTP 200, but the parsed answer is null.
     */
    ERROR_LOAD("action_request_error_load"),
    /**
     * The request itself failed: a non-200 code, a timeout, an I/O error or an unparsable body.
     */
    SERVER_ERROR("action_request_error_server");

    private final String action;

    RequestStatus(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
