/*
 * UiState carrying the list of notes to display, which must not be null; equality and hash code
 * follow the list's, so two states with equal lists compare equal.
 */
package notes.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessState extends UiState {
    public final List notes;

    public SuccessState(List list) {
        Intrinsics.checkNotNullParameter(list, "notes");
        this.notes = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SuccessState)) return false;
        SuccessState successState = (SuccessState) obj;
        return Intrinsics.areEqual(this.notes, successState.notes);
    }

    @Override
    public final int hashCode() {
        return this.notes.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(notes=" + this.notes + ")";
    }
}
