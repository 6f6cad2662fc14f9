/*
 * Stateless singleton state used when the note list has nothing to show.
 */
package notes.ui;

public final class EmptyState extends UiState {
    public static final EmptyState INSTANCE = new EmptyState();
}
