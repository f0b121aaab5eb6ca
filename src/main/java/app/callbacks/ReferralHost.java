/*
 * Wraps a Context in one final field, so that a click listener can take it as a plain target
 * object.
 */
package app.callbacks;

import android.content.Context;

/**
 * Holder of the screen a referral reply belongs to. DispatchClickListener kind 1 takes it as its
 * target and opens ReferralActivity from this context with the reply's DataReferral.Data.
 */
public final class ReferralHost {
    public final Context context;

    public ReferralHost(Context context) {
        this.context = context;
    }
}
