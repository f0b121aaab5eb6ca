/*
 * Builds the wallet page of the dashboard and wires its buttons. onCreateView publishes the
 * balance label through the static balanceText so PurseStatementCallback can update it, and fills
 * it from the dashboard's amountView. Each button gets either a DashboardClickListener with a
 * dashboard kind or a WalletClickListener with a wallet kind. onDestroyView clears the static
 * field, so later updates skip a view that is gone.
 */
package com.lanvevia.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvevia.app.R;
import com.lanvevia.app.activityclass.DashboardActivity;

import app.callbacks.DashboardClickListener;

/**
 * Dashboard page 2: the wallet balance and the wallet screens. Add money, withdraw and bid history
 * go through the dashboard's own listener kinds; transfer, statement and win history, which no
 * dashboard kind opens, through WalletClickListener.
 */
public final class WalletFragment extends Fragment {

    /**
     * Set by PurseStatementCallback with the same text as the dashboard's balance; null until this
     * page has made its views.
     */
    public static TextView balanceText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        // Assigned before anything else, so a purse reply arriving at any later point finds the
        // label.
        balanceText = view.findViewById(R.id.walletBalance);
        // The cast requires DashboardActivity as the host; any other host throws
        // ClassCastException.
        DashboardActivity activity = (DashboardActivity) requireActivity();
        // A purse reply that came before this view was made is already on the dashboard's label.
        if (activity.amountView != null) {
            balanceText.setText(activity.amountView.getText());
        }
        // Kinds 7, 11 and 6 must match the cases DashboardClickListener handles for add money,
        // withdraw and bid history.
        view.findViewById(R.id.walletAddMoney).setOnClickListener(new DashboardClickListener(activity, 7));
        view.findViewById(R.id.walletWithdraw).setOnClickListener(new DashboardClickListener(activity, 11));
        view.findViewById(R.id.walletBidHistory).setOnClickListener(new DashboardClickListener(activity, 6));
        view.findViewById(R.id.walletTransfer).setOnClickListener(new WalletClickListener(this, 0));
        view.findViewById(R.id.walletStatement).setOnClickListener(new WalletClickListener(this, 1));
        // Kind 2 has no case in WalletClickListener and opens the winning history through its
        // default branch.
        view.findViewById(R.id.walletWinHistory).setOnClickListener(new WalletClickListener(this, 2));
        view.findViewById(R.id.walletUpi).setOnClickListener(new WalletClickListener(this, 3));
        view.findViewById(R.id.walletPMethod).setOnClickListener(new WalletClickListener(this, 4));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes, so the static field keeps no destroyed view and a later
        // purse reply updates only the dashboard label.
        balanceText = null;
        super.onDestroyView();
    }
}
