package app.editor;

import android.text.Editable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import app.databinding.EditorBinding;
import app.dialogs.DialogClickListener;
import notes.ui.SearchCloseListener;
import app.settings.SettingsStorage;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.belvetra.ui.editor.EditorFragment;
import com.belvetra.ui.notes.NotesFragment;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One provider serves two screens. Type 0 requires an EditorFragment and any other type a
 * NotesFragment. If type and fragment disagree, the casts throw ClassCastException.
 */
public final class NotesMenuProvider implements MenuProvider {
    public final int type;
    public final Fragment fragment;

    public NotesMenuProvider(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(2131623937, menu);
                return;
            default: {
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
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(menu, "menu");
                EditorFragment editorFragment = (EditorFragment) this.fragment;
                boolean hasChanges;
                // In preview, or when not editing, saveItem stays hidden. Content is normalized
                // exactly as on save, so only changes that survive normalization show the item.
                if (!editorFragment.previewMode && editorFragment.isEditing) {
                    EditorBinding binding = editorFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    Editable titleText = binding.titleInput.getText();
                    String title = titleText != null ? titleText.toString() : "";
                    EditorBinding binding2 = editorFragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    Editable contentText = binding2.contentInput.getText();
                    String content = contentText != null ? contentText.toString() : "";
                    String normalized = EditorFragment.normalizeContent(content);
                    // pinnedState must hold a non-null Boolean because it is unboxed for
                    // hasChanges.
                    hasChanges = editorFragment.getViewModel().hasChanges(title, normalized, (String) editorFragment.getViewModel().categoryState.getValue(), (Boolean) editorFragment.getViewModel().pinnedState.getValue());
                } else {
                    hasChanges = false;
                }
                MenuItem saveItem = menu.findItem(2131296330);
                if (saveItem != null) {
                    saveItem.setVisible(hasChanges);
                }
                return;
            }
            default: {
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
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        boolean handled = false;
        Fragment owner = this.fragment;
        int type = this.type;
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        switch (type) {
            case 0: {
                int itemId = menuItem.getItemId();
                EditorFragment editorFragment = (EditorFragment) owner;
                // Home navigates up. Any id other than these two returns false, so other handlers
                // can take it.
                if (itemId == android.R.id.home) {
                    EditorFragment.navigateUp(editorFragment);
                } else {
                    if (itemId != 2131296330) {
                        return handled;
                    }
                    EditorBinding binding = editorFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    Editable titleText = binding.titleInput.getText();
                    String title = titleText != null ? titleText.toString() : "";
                    EditorBinding binding2 = editorFragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    Editable contentText = binding2.contentInput.getText();
                    String content = contentText != null ? contentText.toString() : "";
                    String normalized = EditorFragment.normalizeContent(content);
                    // The field is rewritten only if normalization changed the text, with the
                    // cursor placed at the end. Equal text is left untouched, so the text watchers
                    // do not fire again.
                    if (!Intrinsics.areEqual(normalized, content)) {
                        EditorBinding binding3 = editorFragment.binding;
                        Intrinsics.checkNotNull(binding3);
                        binding3.contentInput.setText(normalized);
                        EditorBinding binding4 = editorFragment.binding;
                        Intrinsics.checkNotNull(binding4);
                        binding4.contentInput.setSelection(normalized.length());
                    }
                    String category = (String) editorFragment.getViewModel().categoryState.getValue();
                    boolean pinned = (Boolean) editorFragment.getViewModel().pinnedState.getValue();
                    // A note with both title and content blank is neither saved nor announced, yet
                    // the item still counts as handled.
                    if (!StringsKt.isBlank(title) || !StringsKt.isBlank(normalized)) {
                        editorFragment.getViewModel().saveNote(title, normalized, category, pinned);
                        EditorBinding binding5 = editorFragment.binding;
                        Intrinsics.checkNotNull(binding5);
                        View root = binding5.root;
                        Snackbar.make(root, root.getResources().getText(2131886172), -1).show();
                    }
                }
                return true;
            }
            default: {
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
                        if (settingsStorage.getPreferences().getBoolean("confirm_delete_note", true)) {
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
    }
}
