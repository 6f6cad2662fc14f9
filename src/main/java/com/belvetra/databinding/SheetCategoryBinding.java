/*
 * Holds the category picker sheet's views, passed in already found: the field for typing a name,
 * the row that offers to create it, the category list and an empty-list label. The binding itself
 * does no lookup or inflation.
 */
package com.belvetra.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

/** View binding of sheet_category: the category picker. */
public final class SheetCategoryBinding {
    public final LinearLayout root;
    /** The search/new-category field. */
    public final TextInputEditText editTextNewCategory;
    /** The "create" row. */
    public final LinearLayout newCategoryContainer;
    public final RecyclerView recyclerViewCategories;
    /** The "create" row's label. */
    public final TextView textViewNewCategory;
    public final TextView textViewEmpty;

    /**
     * Both LinearLayouts, and likewise both TextViews, can be swapped without a compile error, so
     * the arguments must follow the parameter order exactly.
     */
    public SheetCategoryBinding(LinearLayout root, TextInputEditText editTextNewCategory, LinearLayout newCategoryContainer,
            RecyclerView recyclerViewCategories, TextView textViewNewCategory, TextView textViewEmpty) {
        this.root = root;
        this.editTextNewCategory = editTextNewCategory;
        this.newCategoryContainer = newCategoryContainer;
        this.recyclerViewCategories = recyclerViewCategories;
        this.textViewNewCategory = textViewNewCategory;
        this.textViewEmpty = textViewEmpty;
    }
}
