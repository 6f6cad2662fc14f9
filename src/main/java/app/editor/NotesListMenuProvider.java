package app.editor;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import app.dialogs.DialogClickListener;
import notes.ui.SearchCloseListener;
import app.settings.SettingsStorage;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belvetra.ui.notes.NotesFragment;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * The notes-list half of an older NotesMenuProvider, which served two screens (this list, with
 * selection mode, and the editor). It belongs to the older notes list and stays out of the build;
 * the editor half is EditorMenuProvider.
 */
public final class NotesListMenuProvider implements MenuProvider {
    public final Fragment fragment;

    public NotesListMenuProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(2131623938, menu);
        MenuItem searchItem = menu.findItem(2131296331);
        // The action view may be absent or not a SearchView. Listeners are attached only
        // to a real SearchView.
        View actionView = searchItem != null ? searchItem.getActionView() : null;
        SearchView searchView = actionView instanceof SearchView ? (SearchView) actionView : null;
        // This cast runs even when no SearchView was found, so a mismatched owner throws
        // here regardless.
        NotesFragment notesFragment = (NotesFragment) this.fragment;
        if (searchView != null) {
            searchView.setOnQueryTextListener(new h0.v_2(16, notesFragment));
        }
        if (searchView != null) {
            searchView.setOnCloseListener(new SearchCloseListener(notesFragment));
        }
        return;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // The selection decides visibility. The search item and item1 show only with an
        // empty selection, and deleteItem and clearSelectionItem only with a non-empty
        // one.
        boolean noSelection = ((Collection) ((h3.V_2) ((NotesFragment) this.fragment).getViewModel().selectedNotesView.b).getValue()).isEmpty();
        boolean hasSelection = !noSelection;
        MenuItem searchItem = menu.findItem(2131296331);
        // An expanded search view is collapsed before its item is hidden for a selection.
        if (!noSelection && searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
        if (searchItem != null) {
            searchItem.setVisible(noSelection);
        }
        MenuItem item1 = menu.findItem(2131296332);
        if (item1 != null) {
            item1.setVisible(noSelection);
        }
        MenuItem deleteItem = menu.findItem(2131296320);
        if (deleteItem != null) {
            deleteItem.setVisible(hasSelection);
        }
        MenuItem clearSelectionItem = menu.findItem(2131296316);
        if (clearSelectionItem != null) {
            clearSelectionItem.setVisible(hasSelection);
        }
        return;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        boolean handled = false;
        Fragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        NotesFragment notesFragment = (NotesFragment) owner;
        if (itemId == 2131296332) {
            notesFragment.getViewModel().refresh();
        } else if (itemId == 2131296320) {
            // An empty selection makes delete do nothing. When confirm_delete_note is on
            // (it defaults to true), a dialog is shown first. Title and message differ for
            // one note versus several, and the plural message gets the count as its format
            // argument. The positive button goes to DialogClickListener; with confirmation
            // off, deleteSelected runs at once.
            int size = ((Set) ((h3.V_2) notesFragment.getViewModel().selectedNotesView.b).getValue()).size();
            if (size != 0) {
                SettingsStorage settingsStorage = notesFragment.settingsStorage;
                if (settingsStorage == null) {
                    // settingsStorage is a late-initialized property, so reading it before
                    // assignment throws.
                    Intrinsics.throwUninitializedPropertyAccessException("settingsStorage");
                    throw null;
                }
                if (settingsStorage.getPrefs().getBoolean("confirm_delete_note", true)) {
                    String dialogTitle;
                    if (size == 1) {
                        dialogTitle = notesFragment.getString(2131886156);
                    } else {
                        dialogTitle = notesFragment.getString(2131886158);
                    }
                    Intrinsics.checkNotNull(dialogTitle);
                    String dialogMessage;
                    if (size == 1) {
                        dialogMessage = notesFragment.getString(2131886155);
                    } else {
                        Object[] formatArgs = {size};
                        dialogMessage = notesFragment.requireContext().getResources().getString(2131886157, formatArgs);
                    }
                    Intrinsics.checkNotNull(dialogMessage);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(notesFragment.requireContext());
                    builder.setTitle(dialogTitle);
                    builder.setMessage(dialogMessage);
                    builder.setNegativeButton(2131886138, null);
                    builder.setPositiveButton(2131886151, new DialogClickListener(1, notesFragment));
                    builder.show();
                } else {
                    notesFragment.getViewModel().deleteSelected();
                }
            }
        } else {
            if (itemId != 2131296316) {
                return handled;
            }
            h3.V_2 selectedNotes = notesFragment.getViewModel().selectedNotes;
            // The selection is replaced with an empty set only when it is not already
            // empty.
            if (!((Collection) selectedNotes.getValue()).isEmpty()) {
                selectedNotes.j(null, EmptySet.INSTANCE);
            }
        }
        return true;
    }
}
