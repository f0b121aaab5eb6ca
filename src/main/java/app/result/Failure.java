/*
 * Marks an operation as failed and keeps the Throwable that caused it.
 */
package app.result;

import android.support.v4.media.session.OperationState;

public final class Failure extends OperationState {

    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // cause must not be null; a cause with no message prints "FAILURE (null)".
        return "FAILURE (" + cause.getMessage() + ")";
    }
}
