// Stand-in for the Tenor Android SDK: an error from a Tenor API request (HTTP status or transport failure).
package com.tenor.android.core.response;

public class BaseError {

    private final int code;
    private final String error;

    public BaseError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public BaseError(Throwable throwable) {
        this(-1, String.valueOf(throwable));
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", error=" + error + "}";
    }
}
