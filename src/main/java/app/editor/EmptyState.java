/*
 * Field-less EditorState singleton; it does not override equals, so checks against it compare
 * identity.
 */
package app.editor;

public final class EmptyState extends EditorState {
    public static final EmptyState INSTANCE = new EmptyState();
}
