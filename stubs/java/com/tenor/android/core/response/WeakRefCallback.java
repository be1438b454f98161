// Stand-in for the Tenor Android SDK: a Retrofit callback that reaches its receiver through a weak reference and only while it is alive.
package com.tenor.android.core.response;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WeakRefCallback<CTX, T> implements Callback<T> {

    private final WeakReference<CTX> weakRef;

    public WeakRefCallback(WeakReference<CTX> weakRef) {
        this.weakRef = weakRef;
    }

    public abstract void success(CTX ctx, T response);

    public abstract void failure(CTX ctx, BaseError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        CTX ctx = weakRef.get();
        if (ctx == null) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            success(ctx, response.body());
        } else {
            failure(ctx, new BaseError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        CTX ctx = weakRef.get();
        if (ctx == null || call.isCanceled()) {
            return;
        }
        failure(ctx, new BaseError(throwable));
    }
}
