/*
 * Field-less singleton state, set for a missing note ID or blank content.
 */
package app.notes.ui;

public final class ClearedState extends UiState {
    public static final ClearedState INSTANCE = new ClearedState();
}
