// Stand-in for the Tenor Android SDK: a Call that sends nothing, used where no view is left to receive a reply.
package com.tenor.android.core.network;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallStub<T> implements Call<T> {

    private volatile boolean canceled;

    @Override
    public Response<T> execute() {
        return null;
    }

    @Override
    public void enqueue(Callback<T> callback) {
    }

    @Override
    public boolean isExecuted() {
        return false;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new CallStub<>();
    }

    @Override
    public Request request() {
        return null;
    }

    public Timeout timeout() {
        return Timeout.NONE;
    }
}
