package noteslist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvetra.ui.notes.NotesFragment;

/** A pull on the notes list syncs the notes. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final NotesFragment fragment;

    public RefreshListener(NotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getNotesViewModel().refresh();
    }
}
