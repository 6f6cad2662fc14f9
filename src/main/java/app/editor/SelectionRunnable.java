/*
 * Runnable that ChecklistTextWatcher posts to the content field, so the cursor is moved to the
 * stored position on a later pass of the UI thread's message queue.
 */
package app.editor;

import app.databinding.EditorBinding;

import com.belvetra.ui.editor.EditorFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionRunnable implements Runnable {
    /**
     * ChecklistTextWatcher sets this to 0, 1 or 2; no branch treats it differently.
     */
    public final int kind;
    public final EditorFragment fragment;
    /**
     * Must still be within the content's text length when the runnable runs, because
     * EditText.setSelection throws for a position past the end; fragment.binding must also be
     * non-null at that time.
     */
    public final int position;

    public SelectionRunnable(EditorFragment editorFragment, int position, int kind) {
        this.kind = kind;
        this.fragment = editorFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // Every kind moves the cursor of the content field to the stored position
        switch (this.kind) {
            case 0: {
                EditorBinding binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.contentInput.setSelection(this.position);
                return;
            }
            case 1: {
                EditorBinding binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.contentInput.setSelection(this.position);
                return;
            }
            default: {
                EditorBinding binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.contentInput.setSelection(this.position);
                return;
            }
        }
    }
}
