package app.notes.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import app.notes.ui2.SearchCloseListener;

import com.belvetra.R;
import com.belvetra.ui.editor.EditorFragment;
import com.belvetra.ui.notes.NotesFragment;

/**
 * MenuProvider for two screens, chosen by variant. Variant 0 inflates menu_editor and sends the Up
 * button to the editor's unsaved-changes check. Any other variant inflates menu_notes, wires the
 * search view into the notes fragment's filterState, and lets the sync item call refresh on its
 * view model. navigator must be an EditorFragment for variant 0 and a NotesFragment otherwise, or
 * the casts fail.
 */
public final class MenuCallback implements MenuProvider {
    // 0: editor screen menu, otherwise notes list menu
    public final int variant;
    public final Fragment navigator;

    public MenuCallback(int variant, Fragment navigator) {
        this.variant = variant;
        this.navigator = navigator;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (variant) {
            case 0:
                menuInflater.inflate(R.menu.menu_editor, menu);
                break;
            default:
                menuInflater.inflate(R.menu.menu_notes, menu);
                MenuItem searchItem = menu.findItem(R.id.action_search);
                // Either the search item or its action view can be missing. In that case
                // searchView stays null and neither listener is attached.
                View actionView = searchItem != null ? searchItem.getActionView() : null;
                SearchView searchView = actionView instanceof SearchView ? (SearchView) actionView : null;
                // This cast runs even when searchView is null, so a navigator that is not a
                // NotesFragment fails here for any non-zero variant.
                NotesFragment fragment = (NotesFragment) this.navigator;
                if (searchView != null) {
                    // Typing filters the list as it goes; submitting adds nothing.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit handling to the SearchView's default
                            // behaviour.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String text) {
                            // A null query becomes an empty string, so filterState never receives
                            // null. Clearing the box therefore resets the filter to "".
                            fragment.filterState.setValue(text == null ? "" : text);
                            return true;
                        }
                    });
                }
                if (searchView != null) {
                    searchView.setOnCloseListener(new SearchCloseListener(fragment));
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        boolean handled;
        switch (variant) {
            case 0:
                // android.R.id.home is the toolbar's Up button.
                if (menuItem.getItemId() == android.R.id.home) {
                    EditorFragment.Companion.checkUnsavedChanges((EditorFragment) this.navigator);
                    // Returning true consumes the event, so no other handler also acts on Up.
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            default:
                // Returning false for other items lets other menu handlers process them.
                if (menuItem.getItemId() == R.id.action_sync) {
                    ((NotesFragment) this.navigator).getNotesViewModel().refresh();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
