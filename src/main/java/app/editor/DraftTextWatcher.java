/*
 * Forwards every change in the watched field to the DraftRecorder as the full text, or as null
 * when the Editable is null. While the fragment is editing outside preview mode, it also
 * invalidates the options menu so that EditorMenuProvider.onPrepareMenu checks again whether the
 * save item should show.
 */
package app.editor;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvetra.data.local.DraftRecorder;
import com.belvetra.ui.editor.EditorFragment;

public final class DraftTextWatcher implements TextWatcher {
    public final DraftRecorder draftSaver;
    public final EditorFragment fragment;

    public DraftTextWatcher(DraftRecorder draftRecorder, EditorFragment editorFragment) {
        this.draftSaver = draftRecorder;
        this.fragment = editorFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.draftSaver.update(editable != null ? editable.toString() : null);
        if (this.fragment.isEditing && !this.fragment.previewMode) {
            this.fragment.requireActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
