/*
 * Immutable pair of an error code and message that callers hand to
 * APIErrorHandler.ConnectionErrorHandler to choose the text shown.
 */
package com.miberio.acme.model.general;

public class APIErrorObj {
    private final int errorCode;
    private final String errorMsg;

    public APIErrorObj(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
