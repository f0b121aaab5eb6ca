/*
 * Acts as the Retrofit callback for the referral reply in one of two modes, chosen by the
 * constructor used. In ReferralActivity mode, a reply with data is copied into the activity's
 * fields before show() is called. In fragment mode, the host's refer view is given a click
 * listener carrying this callback and the data, and is then revealed.
 */
package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvevia.app.activityclass.ReferralActivity;
import com.lanvevia.app.responseclass.DataReferral;

import app.callbacks.DispatchClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page's getReferral callback: once the reply brings data, the refer view shows and opens
 * ReferralActivity through DispatchClickListener kind 7 (which takes this as its target). Made
 * with a ReferralActivity opened without the data, it fills that screen instead.
 */
public final class ReferralCallback implements Callback<DataReferral> {
    /**
     * Exactly one of fragment and activity is non-null; the constructor used decides which.
     */
    public final Fragment fragment;
    public final ReferralActivity activity;

    public ReferralCallback(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ReferralCallback(ReferralActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DataReferral> call, Response<DataReferral> response) {
        DataReferral body = response.body();
        // Without data (or once the page's views are gone) the refer view stays hidden.
        if (!response.isSuccessful() || body == null || body.getData() == null) return;
        DataReferral.Data data = body.getData();
        // The activity mode is checked first, so the fragment is only read when activity is null.
        if (activity != null) {
            activity.referralCode = data.getReferral_code();
            activity.username = data.getUsername();
            activity.commissionPercent = data.getCommission_percent();
            activity.totalEarned = data.getTotal_earned();
            activity.shareMessage = data.getShare_text();
            // When the reply has no URL, the activity keeps whatever downloadLink it already had.
            if (data.getReferral_url() != null) activity.downloadLink = data.getReferral_url();
            activity.show();
            return;
        }
        if (fragment.getView() == null) return;
        // The cast requires the fragment to be a ResultsFragment; any other fragment throws
        // ClassCastException here.
        View referView = ((ResultsFragment) fragment).referView;
        referView.setOnClickListener(new DispatchClickListener(7, this, data));
        referView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<DataReferral> call, Throwable t) {
        // A failed call is only printed, so the refer view stays hidden and the activity's fields
        // stay unchanged.
        System.out.println("referral Error " + t);
    }
}
