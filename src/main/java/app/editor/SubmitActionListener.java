/*
 * Adds a category when the keyboard's done action fires in CategoryPickerFragment's field. The
 * text in binding.a_3 is trimmed and, if it is not blank, passed to addCategory.
 */
package app.editor;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubmitActionListener implements TextView.OnEditorActionListener {
    public final CategoryPickerFragment fragment;

    public SubmitActionListener(CategoryPickerFragment categoryPickerFragment) {
        this.fragment = categoryPickerFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is the "done" IME action
        if (i == 6) {
            CategoryPickerFragment fragment = this.fragment;
            b1.i binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            Editable text = ((TextInputEditText) binding.a_3).getText();
            String name = text != null ? StringsKt.trim((CharSequence) text.toString()).toString() : "";
            // Returning true consumes the action. Blank input and other actions return false, so
            // the platform's default handling runs.
            if (!StringsKt.isBlank(name)) {
                fragment.addCategory(name);
                return true;
            }
        }
        return false;
    }
}
