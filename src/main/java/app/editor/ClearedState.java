/*
 * Field-less EditorState singleton. It is set when a blank note is discarded or when a note with
 * no draftId is deleted.
 */
package app.editor;

public final class ClearedState extends EditorState {
    public static final ClearedState INSTANCE = new ClearedState();
}
