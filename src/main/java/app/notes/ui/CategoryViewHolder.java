package app.notes.ui;

import android.widget.LinearLayout;

import bindings.CategoryItemBinding;

public final class CategoryViewHolder extends w0.j0_2 {
    public final CategoryItemBinding binding;
    public final H2.a_2 onCategoryClick;

    public CategoryViewHolder(CategoryItemBinding binding, H2.a_2 onCategoryClick) {
        // The binding root must be a LinearLayout, or this cast throws.
        super((LinearLayout) binding.root);
        this.binding = binding;
        this.onCategoryClick = onCategoryClick;
    }
}
