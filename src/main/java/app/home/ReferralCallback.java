package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvevia.app.responseclass.DataReferral;

import app.callbacks.DispatchClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page's getReferral callback: once the reply brings data, the refer view shows and opens
 * ReferralActivity through DispatchClickListener kind 7 (which takes this as its target).
 */
public final class ReferralCallback implements Callback<DataReferral> {
    public final Fragment fragment;

    public ReferralCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<DataReferral> call, Response<DataReferral> response) {
        DataReferral body = response.body();
        // Without data (or once the page's views are gone) the refer view stays hidden.
        if (!response.isSuccessful() || body == null || body.getData() == null || fragment.getView() == null) return;
        View referView = ((ResultsFragment) fragment).referView;
        referView.setOnClickListener(new DispatchClickListener(7, this, body.getData()));
        referView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<DataReferral> call, Throwable t) {
        System.out.println("referral Error " + t);
    }
}
