/*
 * Wraps an already inflated fragment_editor view rather than inflating one, so the caller owns the
 * view tree and its lifetime. bind casts the root and looks up, by id, the title and content
 * inputs, the revert, preview and delete buttons, the category chip and its row, the progress
 * indicator, the preview text with its scroll view, the editing scroll view and the bottom bar.
 * Every lookup happens once, in the constructor, and the results are kept in final fields.
 */
package com.belvetra.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.belvetra.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of fragment_editor. */
public final class FragmentEditorBinding {
    public final CoordinatorLayout root;
    public final TextInputEditText titleInput;
    public final EditText contentInput;
    public final FloatingActionButton fabRevert;
    public final FloatingActionButton fabPreview;
    public final FloatingActionButton fabDelete;
    public final Chip categoryChip;
    public final LinearLayout categoryLayout;
    public final CircularProgressIndicator progressIndicator;
    public final TextView previewView;
    public final NestedScrollView previewScroll;
    public final NestedScrollView editScroll;
    public final LinearLayout bottomBar;

    private FragmentEditorBinding(View root) {
        // Throws ClassCastException unless the given view is a CoordinatorLayout, so bind must
        // receive the layout's root, not one of its children.
        this.root = (CoordinatorLayout) root;
        // Each lookup searches root's subtree; a missing id leaves the final field null instead of
        // failing here, so the error surfaces later at first use.
        this.titleInput = root.findViewById(R.id.title_input);
        this.contentInput = root.findViewById(R.id.content_input);
        this.fabRevert = root.findViewById(R.id.fab_revert);
        this.fabPreview = root.findViewById(R.id.fab_preview);
        this.fabDelete = root.findViewById(R.id.fab_delete);
        this.categoryChip = root.findViewById(R.id.category_chip);
        this.categoryLayout = root.findViewById(R.id.category_layout);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.previewView = root.findViewById(R.id.preview_view);
        this.previewScroll = root.findViewById(R.id.preview_scroll);
        this.editScroll = root.findViewById(R.id.edit_scroll);
        this.bottomBar = root.findViewById(R.id.bottom_bar);
    }

    /**
     * Makes a new binding on every call; binding the same view twice yields two objects that point
     * at the same views.
     */
    public static FragmentEditorBinding bind(View root) {
        return new FragmentEditorBinding(root);
    }
}
