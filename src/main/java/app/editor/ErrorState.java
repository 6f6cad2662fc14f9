/*
 * Error value for the editor state, carrying an optional message text and an optional Integer
 * messageRes, with value equality over both fields.
 */
package app.editor;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState extends EditorState {
    public final String message;
    public final Integer messageRes;

    // A set bit in the mask replaces the matching argument with null
    public ErrorState(String text, Integer textRes, int mask) {
        // Example: mask 2 with ("Oops", 7) keeps message "Oops" and sets messageRes to null; mask
        // 3 sets both to null.
        String message = (mask & 1) != 0 ? null : text;
        Integer messageRes = (mask & 2) != 0 ? null : textRes;
        this.message = message;
        this.messageRes = messageRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) other;
        if (!Intrinsics.areEqual(this.message, errorState.message) || !Intrinsics.areEqual(this.messageRes, errorState.messageRes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String message = this.message;
        // A null field hashes as 0, and the result is 31 times the message hash plus the
        // messageRes hash, which is consistent with equals.
        int hash = (message == null ? 0 : message.hashCode()) * 31;
        Integer messageRes = this.messageRes;
        return hash + (messageRes != null ? messageRes.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Error(message=" + this.message + ", messageRes=" + this.messageRes + ")";
    }
}
