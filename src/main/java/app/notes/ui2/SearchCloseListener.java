package app.notes.ui2;

import com.belvetra.ui.notes.NotesFragment;

import androidx.appcompat.widget.SearchView;

/**
 * Closing the search view clears the search text, so the list shows all notes again.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final NotesFragment fragment;

    public SearchCloseListener(NotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        fragment.filterState.setValue("");
        return false;
    }
}
