/*
 * Builds and handles an options menu, with the behavior chosen by type. Only type 0 has cases, so
 * any other type inflates nothing, prepares nothing and returns false for every item.
 * onPrepareMenu reads the title and content fields, passes the content through
 * EditorFragment.removeEmptyTasks and asks the view model whether the note differs from its
 * baseline. The save path uses the same normalization, so the visibility check and the save see
 * the same text.
 */
package app.editor;

import android.text.Editable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.belvetra.R;
import com.belvetra.databinding.FragmentEditorBinding;

import com.google.android.material.snackbar.Snackbar;
import com.belvetra.ui.editor.EditorFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The editor's menu (type 0, with an EditorFragment): the save item, shown while there are
 * changes, and up, which asks about unsaved changes.
 */
public final class EditorMenuProvider implements MenuProvider {
    /**
     * Type 0 requires fragment to be an EditorFragment, since every type-0 branch casts it.
     */
    public final int type;
    public final Fragment fragment;

    public EditorMenuProvider(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                menuInflater.inflate(R.menu.menu_editor, menu);
                return;
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(menu, "menu");
                EditorFragment editorFragment = (EditorFragment) this.fragment;
                boolean hasChanges;
                // Save stays hidden in preview mode and while editorState is still the
                // InitialState singleton, which is compared by identity.
                if (!editorFragment.previewMode && editorFragment.getViewModel().editorState.getValue() != InitialState.INSTANCE) {
                    FragmentEditorBinding binding = editorFragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    Editable titleText = binding.titleInput.getText();
                    // A null Editable counts as empty text, so hasChanges never receives a null
                    // title or content.
                    String title = titleText != null ? titleText.toString() : "";
                    FragmentEditorBinding binding2 = editorFragment.getBinding();
                    Intrinsics.checkNotNull(binding2);
                    Editable contentText = binding2.contentInput.getText();
                    String content = contentText != null ? contentText.toString() : "";
                    // Content is compared after removeEmptyTasks, the same form the save item
                    // stores.
                    String normalized = EditorFragment.removeEmptyTasks(content);
                    hasChanges = editorFragment.getViewModel().hasChanges(title, normalized, (String) editorFragment.getViewModel().categoryState.getValue(), (Boolean) editorFragment.getViewModel().pinnedState.getValue());
                } else {
                    hasChanges = false;
                }
                // findItem returns null when the menu has no save item, and the visibility update
                // is then skipped.
                MenuItem saveItem = menu.findItem(R.id.action_save);
                if (saveItem != null) {
                    saveItem.setVisible(hasChanges);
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
                // Up is consumed here and handed to EditorFragment.checkUnsavedChanges.
                if (itemId == android.R.id.home) {
                    EditorFragment.checkUnsavedChanges(editorFragment);
                } else {
                    // Any item other than up and save returns false, leaving it to other handlers.
                    if (itemId != R.id.action_save) {
                        return handled;
                    }
                    FragmentEditorBinding binding = editorFragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    Editable titleText = binding.titleInput.getText();
                    String title = titleText != null ? titleText.toString() : "";
                    FragmentEditorBinding binding2 = editorFragment.getBinding();
                    Intrinsics.checkNotNull(binding2);
                    Editable contentText = binding2.contentInput.getText();
                    String content = contentText != null ? contentText.toString() : "";
                    String normalized = EditorFragment.removeEmptyTasks(content);
                    // When normalization changed the text, the field is rewritten with the
                    // normalized text and the cursor is moved to its end, so the field shows what
                    // gets saved.
                    if (!Intrinsics.areEqual(normalized, content)) {
                        FragmentEditorBinding binding3 = editorFragment.getBinding();
                        Intrinsics.checkNotNull(binding3);
                        binding3.contentInput.setText(normalized);
                        FragmentEditorBinding binding4 = editorFragment.getBinding();
                        Intrinsics.checkNotNull(binding4);
                        binding4.contentInput.setSelection(normalized.length());
                    }
                    String category = (String) editorFragment.getViewModel().categoryState.getValue();
                    boolean pinned = (Boolean) editorFragment.getViewModel().pinnedState.getValue();
                    // Saves only when the title or the normalized content has non-blank text, the
                    // same guard saveNote applies. For example, title "" with content "  " saves
                    // nothing and shows no snackbar, yet the item still counts as handled.
                    if (!StringsKt.isBlank(title) || !StringsKt.isBlank(normalized)) {
                        editorFragment.getViewModel().saveNote(title, normalized, category, pinned);
                        FragmentEditorBinding binding5 = editorFragment.getBinding();
                        Intrinsics.checkNotNull(binding5);
                        View root = binding5.root;
                        Snackbar.make(root, root.getResources().getText(R.string.editor_note_saved), Snackbar.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        }
        return handled;
    }
}
