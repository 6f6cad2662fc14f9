/*
 * Data-free singleton UI state that the view model's state flow starts with.
 */
package app.notes.ui2;

public final class LoadingState extends UiState {
    public static final LoadingState INSTANCE = new LoadingState();

    private LoadingState() {
    }
}
