/*
 * Filter value that selects notes of a single category. Equality and hash depend only on the
 * category text, so two filters built with the same category are interchangeable, and a state flow
 * holding one treats setting the other as no change.
 */
package app.notes.ui2;

import kotlin.jvm.internal.Intrinsics;


public final class ByCategoryFilter extends NoteFilter {
    public final String category;

    public ByCategoryFilter(String category) {
        super();
        this.category = category;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ByCategoryFilter)) {
            return false;
        }
        ByCategoryFilter that = (ByCategoryFilter) other;
        if (!Intrinsics.areEqual(this.category, that.category)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.category.hashCode();
    }

    public final String toString() {
        return "ByCategory(category=" + this.category + ")";
    }
}
