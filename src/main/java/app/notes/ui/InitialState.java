/*
 * Singleton starting value of NoteEditorViewModel's stateFlow.
 */
package app.notes.ui;

public final class InitialState extends UiState {
    public static final InitialState INSTANCE = new InitialState();
}
