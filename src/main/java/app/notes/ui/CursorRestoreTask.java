/*
 * Runnable that CursorRestoreTask users post to the editor's EditText so the cursor moves to a
 * stored position after the current edit has finished. It reads the fragment's binding only when
 * it runs, not when it is built.
 */
package app.notes.ui;

import com.belvetra.ui.editor.EditorFragment;

import databinding.EditorBinding;

public final class CursorRestoreTask implements Runnable {
    // Tells which edit scheduled the restore; every mode moves the cursor the same way
    public final int mode;
    public final EditorFragment fragment;
    public final int cursorPosition;

    public CursorRestoreTask(EditorFragment fragment, int cursorPosition, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.cursorPosition = cursorPosition;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // The binding is read at run time, so it reflects whatever binding the fragment
                // holds when the posted task executes.
                EditorBinding binding = this.fragment.binding;
                V2.i.b(binding);
                // cursorPosition must lie between 0 and the text length, or EditText.setSelection
                // throws IndexOutOfBoundsException.
                binding.editText.setSelection(this.cursorPosition);
                break;
            }
            case 1: {
                EditorBinding binding = this.fragment.binding;
                V2.i.b(binding);
                binding.editText.setSelection(this.cursorPosition);
                break;
            }
            default: {
                EditorBinding binding = this.fragment.binding;
                V2.i.b(binding);
                binding.editText.setSelection(this.cursorPosition);
                break;
            }
        }
    }
}
