// Stand-in for Fast Android Networking (com.androidnetworking): the error passed to a request's listener, wrapping what made the request fail.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable throwable) {
        super(throwable);
    }
}
