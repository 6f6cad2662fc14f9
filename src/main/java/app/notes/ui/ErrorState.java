/*
 * UI state describing an error as a text message, a string resource ID, or both. The Kotlin-style
 * constructor mask can force either field to null, and equality compares both fields, treating
 * null as a value.
 */
package app.notes.ui;

public final class ErrorState extends UiState {
    public final String message;
    public final Integer messageRes;

    /**
     * Bit 1 clears message and bit 2 clears messageRes. For example, a mask of 3 leaves both
     * fields null, and a mask of 0 keeps both arguments.
     */
    public ErrorState(String message, Integer messageRes, int defaultsMask) {
        // Set bits in defaultsMask leave the matching argument null
        this.message = (defaultsMask & 1) != 0 ? null : message;
        this.messageRes = (defaultsMask & 2) != 0 ? null : messageRes;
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
        if (!V2.i.a(this.message, errorState.message)) {
            return false;
        }
        return V2.i.a(this.messageRes, errorState.messageRes);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0. Two states that are both null in both fields therefore hash to 0
        // and compare equal.
        int result = (this.message == null ? 0 : this.message.hashCode()) * 31;
        Integer num = this.messageRes;
        return result + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Error(message=" + this.message + ", messageRes=" + this.messageRes + ")";
    }
}
