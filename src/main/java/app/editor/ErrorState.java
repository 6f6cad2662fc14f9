package app.editor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash depend only on message and messageRes, and either may be null. Example: mask 3
 * drops both arguments, giving Error(message=null, messageRes=null).
 */
public final class ErrorState extends EditorState {
    public final String message;
    public final Integer messageRes;

    // A set bit in the mask replaces the matching argument with null
    public ErrorState(String str, Integer num, int i) {
        String message = (i & 1) != 0 ? null : str;
        Integer messageRes = (i & 2) != 0 ? null : num;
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
        String str = this.message;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.messageRes;
        return iHashCode + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Error(message=" + this.message + ", messageRes=" + this.messageRes + ")";
    }
}
