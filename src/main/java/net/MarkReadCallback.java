/*
 * Fire-and-forget OkHttp callback that runs on OkHttp's own threads: it logs failures and discards
 * replies.
 */
package net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of a report whose reply the app does not use. kind 19: the start-up
 * getdata.php?package_name=... call of ApplicationClass. The reply is closed (an unclosed OkHttp
 * body holds its connection) and a failure is logged.
 */
public final class MarkReadCallback implements Callback {
    public final int kind;

    public MarkReadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        System.out.println("getdata Error " + e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The reply is closed without reading the body, whatever the status code, so an error
        // reply is also dropped silently.
        response.close();
    }
}
