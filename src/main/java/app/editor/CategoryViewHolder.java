/*
 * Row holder that keeps the binding built by CategoryAdapter, uses its root LinearLayout as the
 * item view and stores the non-null category click callback for that row.
 */
package app.editor;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final b1.i binding;
    public final H2.a_2 onCategoryClick;

    public CategoryViewHolder(b1.i binding, H2.a_2 onCategoryClick) {
        super((LinearLayout) binding.a_3);
        Intrinsics.checkNotNullParameter(onCategoryClick, "onCategoryClick");
        this.binding = binding;
        this.onCategoryClick = onCategoryClick;
    }
}
