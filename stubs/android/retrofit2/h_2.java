// Stand-in for Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (package-private in
// retrofit 2.9.0): a Call whose callbacks are delivered on the callback executor (app.core.DispatchHolder
// posts UiRunnable modes 8 and 9). a = callback executor, b = the delegate call.
package retrofit2;

import java.io.IOException;
import java.util.concurrent.Executor;

import app.core.DispatchHolder;

import okhttp3.Request;
import okio.Timeout;

public final class h_2<T> implements Call<T> {
    public final Executor a;
    public final Call<T> b;

    public h_2(Executor callbackExecutor, Call<T> delegate) {
        this.a = callbackExecutor;
        this.b = delegate;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");
        b.enqueue(new DispatchHolder<T>(this, callback));
    }

    @Override
    public Response<T> execute() throws IOException {
        return b.execute();
    }

    @Override
    public boolean isExecuted() {
        return b.isExecuted();
    }

    @Override
    public void cancel() {
        b.cancel();
    }

    @Override
    public boolean isCanceled() {
        return b.isCanceled();
    }

    @Override
    public Call<T> clone() {
        return new h_2<>(a, b.clone());
    }

    @Override
    public Request request() {
        return b.request();
    }

    @Override
    public Timeout timeout() {
        return b.timeout();
    }
}
