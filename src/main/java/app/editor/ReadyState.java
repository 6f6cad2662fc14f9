/*
 * Field-less EditorState singleton, matched by identity since equals is not overridden.
 */
package app.editor;

public final class ReadyState extends EditorState {
    public static final ReadyState INSTANCE = new ReadyState();
}
