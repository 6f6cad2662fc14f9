/*
 * UI state holding the notes to display; the list must be non-null. Equality and hash delegate to
 * the list, so two states with equal lists are equal and the UI state flow skips re-emitting the
 * same result.
 */
package app.notes.ui2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SuccessState extends UiState {
    public final List notes;

    public SuccessState(List notes) {
        super();
        Intrinsics.checkNotNullParameter(notes, "notes");
        this.notes = notes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessState)) {
            return false;
        }
        SuccessState that = (SuccessState) other;
        if (!Intrinsics.areEqual(this.notes, that.notes)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.notes.hashCode();
    }

    public String toString() {
        return "Success(notes=" + this.notes + ")";
    }
}
