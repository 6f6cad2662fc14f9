/*
 * Keeps a category row's binding and its click callback together. ItemClickListener reaches
 * onCategoryClick through the holder, and the binding's root becomes the item view.
 */
package app.notes.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetra.databinding.ItemCategoryBinding;

import kotlin.jvm.functions.Function1;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ItemCategoryBinding binding;
    public final Function1 onCategoryClick;

    public CategoryViewHolder(ItemCategoryBinding binding, Function1 onCategoryClick) {
        super(binding.root);
        this.binding = binding;
        this.onCategoryClick = onCategoryClick;
    }
}
