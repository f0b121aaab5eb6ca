/*
 * An OperationState marking an operation that is still running.
 */
package app.result;

import android.support.v4.media.session.OperationState;

public final class InProgress extends OperationState {

    @Override
    public String toString() {
        return "IN_PROGRESS";
    }
}
