/*
 * UI state carrying an error message, which the notes screen shows in a long snackbar. Equality
 * and hash use only the message, so two errors with the same text are equal values.
 */
package app.notes.ui2;

import kotlin.jvm.internal.Intrinsics;


public final class ErrorState extends UiState {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState that = (ErrorState) other;
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return "Error(message=" + this.message + ")";
    }
}
