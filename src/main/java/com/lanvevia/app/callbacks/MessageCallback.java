/*
 * Puts the marquee text from a DataApp reply into the dashboard's marqueeText view. Each missing
 * link along status, data and banner_marquee ends the method without touching the view.
 */
package com.lanvevia.app.callbacks;

import com.lanvevia.app.activityclass.DashboardActivity;
import com.lanvevia.app.responseclass.DataApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getMarqueeMessage reply: the running line under the toolbar shows the marquee text.
 */
public final class MessageCallback implements Callback<DataApp> {
    public final DashboardActivity activity;

    public MessageCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<DataApp> call, Response<DataApp> response) {
        DataApp data = response.body();
        // Any null along the chain returns early and keeps the old text; an empty string still
        // passes and is shown.
        if (!response.isSuccessful() || data == null || !"success".equalsIgnoreCase(data.getStatus())
                || data.getData() == null || data.getData().getBanner_marquee() == null) {
            return;
        }
        activity.marqueeText.setText(data.getData().getBanner_marquee());
        // A marquee TextView scrolls only while selected.
        activity.marqueeText.setSelected(true);
    }

    @Override
    public final void onFailure(Call<DataApp> call, Throwable t) {
        // The marquee keeps its current text.
        System.out.println("marquee Error " + t);
    }
}
