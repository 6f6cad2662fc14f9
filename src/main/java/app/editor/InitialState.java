/*
 * Starting value of NoteEditorViewModel.editorState; the menu hides save while the state is this
 * instance.
 */
package app.editor;

public final class InitialState extends EditorState {
    public static final InitialState INSTANCE = new InitialState();
}
