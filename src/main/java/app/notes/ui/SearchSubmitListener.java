package app.notes.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputEditText;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final CategoryPickerSheet owner;

    public SearchSubmitListener(CategoryPickerSheet owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == 6) {
            CategoryPickerSheet sheet = this.owner;
            SheetCategoryBinding binding = sheet.binding;
            Intrinsics.checkNotNull(binding);
            Editable text = ((TextInputEditText) binding.a).getText();
            String raw;
            String query;
            // A null Editable or a null result along the way falls back to "", and the y0 check
            // below then decides.
            if (text == null || (raw = text.toString()) == null || (query = kotlin.text.StringsKt.trim(raw).toString()) == null) {
                query = "";
            }
            if (!kotlin.text.StringsKt.isBlank(query)) {
                // True is returned only after the category is updated. Every other action, or a
                // rejected query, returns false to default handling.
                sheet.updateCategory(query);
                return true;
            }
        }
        return false;
    }
}
