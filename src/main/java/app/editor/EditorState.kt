package app.editor

/**
 * The editor's state. The Java singletons extend it too: InitialState (loading), EmptyState (the
 * note is loaded), ReadyState, ClearedState (leave the editor) and ErrorState.
 */
abstract class EditorState {
    object Saving : EditorState()
    object Saved : EditorState()
}
