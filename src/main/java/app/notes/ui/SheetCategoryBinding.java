package app.notes.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of sheet_category: a the search/new-category field, b the "create" row, c the
 * category list, d the "create" row's label, e the empty text.
 */
public final class SheetCategoryBinding {
    public final LinearLayout root;
    public final TextInputEditText a;
    public final LinearLayout b;
    public final RecyclerView c;
    public final TextView d;
    public final TextView e;

    public SheetCategoryBinding(LinearLayout root, TextInputEditText a, LinearLayout b, RecyclerView c, TextView d, TextView e) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
