/*
 * Field-less UI state, shared through its INSTANCE singleton.
 */
package app.notes.ui;

public final class EmptyState extends UiState {
    public static final EmptyState INSTANCE = new EmptyState();
}
