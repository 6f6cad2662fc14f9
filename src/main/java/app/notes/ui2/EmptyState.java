/*
 * Data-free singleton UI state for a list with nothing to show.
 */
package app.notes.ui2;

public final class EmptyState extends UiState {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
    }
}
