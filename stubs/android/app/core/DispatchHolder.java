// Stand-in for Retrofit's ExecutorCallbackCall inner Callback: the delegate's answer is handed to
// the caller's callback on the callback executor (UiRunnable mode 8 = response, 9 = failure).
// extra = the outer call (retrofit2.h_2).
package app.core;

import app.callbacks.UiRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DispatchHolder<T> implements Callback<T> {
    public final retrofit2.h_2<T> extra;
    public final Callback<T> callback;

    public DispatchHolder(retrofit2.h_2<T> extra, Callback<T> callback) {
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        extra.a.execute(new UiRunnable(this, callback, response, 8));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        extra.a.execute(new UiRunnable(this, callback, t, 9));
    }
}
