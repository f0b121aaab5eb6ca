package app.result;

import android.support.v4.media.session.a_2;

/**
 * Holds no state; toString always returns the fixed text SUCCESS.
 */
public final class Success extends a_2 {
    @Override
    public String toString() {
        return "SUCCESS";
    }
}
