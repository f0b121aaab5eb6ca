// Stand-in for Retrofit's ExecutorCallbackCall inner Callback: the delegate's answer is handed to
// the caller's callback on the callback executor of call, the outer call (UiRunnable mode 8 =
// response, 9 = failure).
package app.core;

import app.callbacks.UiRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DispatchHolder<T> implements Callback<T> {
    public final retrofit2.ExecutorCallbackCall<T> call;
    public final Callback<T> callback;

    public DispatchHolder(retrofit2.ExecutorCallbackCall<T> call, Callback<T> callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        this.call.callbackExecutor.execute(new UiRunnable(this, callback, response, 8));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        this.call.callbackExecutor.execute(new UiRunnable(this, callback, t, 9));
    }
}
