package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvevia.app.responseclass.DataReferral;

import app.callbacks.DispatchClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holder of the page a referral reply belongs to. DispatchClickListener kind 7 takes it as its
 * target and opens ReferralActivity from this fragment with the reply's DataReferral.Data.
 * As the getReferral callback of the home page it shows the page's refer view once the reply
 * brought the data, and makes it open ReferralActivity through kind 7.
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
