/*
 * Holds only a nested callback interface; the class itself has no state and no instances.
 */
package com.lanvevia.appm.appm.adapterclass;

/**
 * Holder of the SP/DP bid list's change listener (BackendProxy implements it and hands a removed
 * row on to SPDPActivity.onItemRemoved); the screens list their bids through GameBidAdapter.
 */
public final class SPDPAdapter {

    /** Told which row's bid the user removed. */
    public interface OnItemChangeListener {
        /**
         * position is the adapter position at tap time; SPDPActivity.onItemRemoved ignores a
         * position that is out of range.
         */
        void onItemDeleted(int position);
    }
}
