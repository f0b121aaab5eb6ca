/*
 * An OperationState marking an operation that finished without error.
 */
package app.result;

import android.support.v4.media.session.OperationState;

public final class Success extends OperationState {
    @Override
    public String toString() {
        return "SUCCESS";
    }
}
