/*
 * Stateless singleton state; the observer shows the progress indicator for it.
 */
package notes.ui;

public final class LoadingState extends UiState {
    public static final LoadingState INSTANCE = new LoadingState();
}
