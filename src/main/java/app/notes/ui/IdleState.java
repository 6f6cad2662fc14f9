/*
 * Field-less UI state, shared through its INSTANCE singleton.
 */
package app.notes.ui;

public final class IdleState extends UiState {
    public static final IdleState INSTANCE = new IdleState();
}
