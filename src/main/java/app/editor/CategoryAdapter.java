/*
 * Shows a RecyclerView list of CategoryItem values. onCreateViewHolder inflates one row and wraps
 * its four views in a binding, and onBindViewHolder fills that binding from the item at each
 * position. The click callback given to the constructor is passed unchanged into every
 * CategoryViewHolder.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * ListAdapter of CategoryItem rows. ItemDiffCallback decides which rows rebind after each
 * submitted list, and onCategoryClick is handed to every view holder.
 */
public final class CategoryAdapter extends ListAdapter {
    /**
     * Stored once and passed to each new holder; the holder constructor rejects null, so a null
     * callback fails when the first row is created.
     */
    public final H2.a_2 onCategoryClick;

    public CategoryAdapter(H2.a_2 onCategoryClick) {
        super(new ItemDiffCallback(0));
        this.onCategoryClick = onCategoryClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Object obj = getItem(i);
        Intrinsics.checkNotNullExpressionValue(obj, "getItem(...)");
        CategoryItem categoryItem = (CategoryItem) obj;
        b1.i categoryItemBinding = categoryViewHolder.binding;
        ((TextView) categoryItemBinding.d).setText(categoryItem.name);
        // binding.c is VISIBLE (0) or GONE (8) depending on showIcon. The row's click listener is
        // rebuilt on every bind so it captures this position's item rather than one from an
        // earlier use of the recycled holder.
        ImageView imageView = (ImageView) categoryItemBinding.b;
        boolean selected = categoryItem.isSelected;
        // Every bind sets one of the two image resources, picking the second one when isSelected
        // is true, so a recycled row never keeps the previous item's image.
        int i2 = 2131230866;
        if (selected) {
            i2 = 2131230869;
        }
        imageView.setImageResource(i2);
        ((ImageView) categoryItemBinding.c).setVisibility(categoryItem.showIcon ? 0 : 8);
        ((LinearLayout) categoryItemBinding.a_3).setOnClickListener(new H1.k_2(categoryViewHolder, 1, categoryItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View viewInflate = layoutInflaterFrom.inflate(2131492920, parent, false);
        // i2 is set to each required ID just before that view is looked up, so when a lookup
        // yields null the exception below names the first missing view.
        int i2 = 2131296531;
        ImageView imageView = (ImageView) b1.f_2.t(viewInflate, 2131296531);
        if (imageView != null) {
            i2 = 2131296535;
            ImageView imageView2 = (ImageView) b1.f_2.t(viewInflate, 2131296535);
            if (imageView2 != null) {
                i2 = 2131296838;
                TextView textView = (TextView) b1.f_2.t(viewInflate, 2131296838);
                if (textView != null) {
                    // The inflated root must itself be a LinearLayout; it becomes the holder's
                    // item view.
                    LinearLayout linearLayout = (LinearLayout) viewInflate;
                    b1.i categoryItemBinding = new b1.i();
                    categoryItemBinding.a_3 = linearLayout;
                    categoryItemBinding.b = imageView;
                    categoryItemBinding.c = imageView2;
                    categoryItemBinding.d = textView;
                    return new CategoryViewHolder(categoryItemBinding, this.onCategoryClick);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i2)));
    }
}
