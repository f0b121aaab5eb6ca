// Stand-in for Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (package-private in
// retrofit 2.9.0): a Call whose callbacks are delivered on the callback executor (app.core.DispatchHolder
// posts UiRunnable modes 8 and 9).
package retrofit2;

import java.io.IOException;
import java.util.concurrent.Executor;

import app.core.DispatchHolder;

import okhttp3.Request;
import okio.Timeout;

public final class ExecutorCallbackCall<T> implements Call<T> {
    public final Executor callbackExecutor;
    public final Call<T> delegate;

    public ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");
        delegate.enqueue(new DispatchHolder<T>(this, callback));
    }

    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
