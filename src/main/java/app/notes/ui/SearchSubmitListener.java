package app.notes.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvetra.databinding.SheetCategoryBinding;

/**
 * Handles the keyboard Done action on CategoryPickerSheet's new-category field. It trims the typed
 * text and, if something remains, passes it to updateCategory and consumes the action. Any other
 * action, or blank input, returns false.
 */
public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final CategoryPickerSheet owner;

    public SearchSubmitListener(CategoryPickerSheet owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CategoryPickerSheet sheet = this.owner;
            SheetCategoryBinding binding = sheet.binding;
            // The sheet's binding must be non-null when Done arrives. checkNotNull throws
            // otherwise.
            Intrinsics.checkNotNull(binding);
            Editable text = binding.editTextNewCategory.getText();
            String raw;
            String query;
            // A null Editable or a null result along the way falls back to "", and the blank check
            // below then decides.
            if (text == null || (raw = text.toString()) == null || (query = kotlin.text.StringsKt.trim(raw).toString()) == null) {
                query = "";
            }
            // Example: "  Work " trims to "Work" and is passed on. "   " trims to "", so false is
            // returned and nothing is created.
            if (!kotlin.text.StringsKt.isBlank(query)) {
                sheet.updateCategory(query);
                return true;
            }
        }
        // Returning false lets the TextView apply its default handling for the action.
        return false;
    }
}
