/*
 * One listener class serves every wallet shortcut. The fragment gives each button its own instance
 * with a kind number, and onClick maps that number to the activity to start, using the fragment's
 * context. Fragment and kind are fixed at construction.
 */
package com.lanvevia.app.home;

import android.content.Intent;
import android.view.View;

import com.lanvevia.app.activityclass.PMethodActivity;
import com.lanvevia.app.activityclass.TCoinActivity;
import com.lanvevia.app.activityclass.TakeOutActivity;
import com.lanvevia.app.activityclass.UPIDActivity;
import com.lanvevia.app.activityclass.WonHistoryActivity;

/**
 * Wallet page shortcuts: kind 0 transfer (TCoinActivity), 1 statement (TakeOutActivity), 3 UPI
 * details (UPIDActivity), 4 payment methods (PMethodActivity), any other the winning history.
 */
public final class WalletClickListener implements View.OnClickListener {
    public final WalletFragment fragment;
    public final int kind;

    public WalletClickListener(WalletFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context.
                fragment.startActivity(new Intent(fragment.requireContext(), TCoinActivity.class));
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), TakeOutActivity.class));
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), UPIDActivity.class));
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.requireContext(), PMethodActivity.class));
                break;
            // Kind 2, which WalletFragment gives the win-history button, has no case of its own
            // and lands here, as does any unknown kind.
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), WonHistoryActivity.class));
                break;
        }
    }
}
