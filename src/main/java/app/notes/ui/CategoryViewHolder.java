package app.notes.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import bindings.CategoryItemBinding;

import kotlin.jvm.functions.Function1;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final CategoryItemBinding binding;
    public final Function1 onCategoryClick;

    public CategoryViewHolder(CategoryItemBinding binding, Function1 onCategoryClick) {
        // The binding root must be a LinearLayout, or this cast throws.
        super((LinearLayout) binding.root);
        this.binding = binding;
        this.onCategoryClick = onCategoryClick;
    }
}
