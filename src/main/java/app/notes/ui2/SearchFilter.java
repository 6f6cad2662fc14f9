/*
 * Filter value for a text search. The constructor rejects a null query, and equality and hash use
 * only the query, so filters with the same text are equal and a state flow treats replacing one
 * with the other as no change.
 */
package app.notes.ui2;

import kotlin.jvm.internal.Intrinsics;


public final class SearchFilter extends NoteFilter {
    public final String query;

    public SearchFilter(String query) {
        super();
        Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchFilter)) {
            return false;
        }
        SearchFilter that = (SearchFilter) other;
        if (!Intrinsics.areEqual(this.query, that.query)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.query.hashCode();
    }

    public final String toString() {
        return "Search(query=" + this.query + ")";
    }
}
