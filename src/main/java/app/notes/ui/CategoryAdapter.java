/*
 * Turns a list of CategoryItem rows into RecyclerView rows. onCreateViewHolder inflates the
 * category row layout, looks up its three child views by hand into an ItemCategoryBinding, and
 * wraps that binding in a CategoryViewHolder together with the click callback. onBindViewHolder
 * fills the label, the icon and the check mark from the item at that position, then attaches an
 * ItemClickListener of kind 0. The list is diffed through ItemDiffCallback with kind 0, so every
 * list submitted here must hold only CategoryItem values.
 */
package app.notes.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belvetra.R;
import com.belvetra.databinding.ItemCategoryBinding;

import kotlin.jvm.functions.Function1;

public final class CategoryAdapter extends ListAdapter {
    public final Function1 onCategoryClick;

    public CategoryAdapter(Function1 onCategoryClick) {
        // Kind 0 makes the diff callback cast both items to CategoryItem and treat two rows as the
        // same item when their names are equal.
        super(new ItemDiffCallback(0));
        this.onCategoryClick = onCategoryClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_category, viewGroup, false);
        // missingId always holds the ID currently being looked up, so the exception below names
        // the first child view that is absent.
        int missingId = R.id.image_view_category;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_category);
        if (imageView != null) {
            // Each lookup first advances missingId. For example, if image_view_selected is absent,
            // the thrown message names that ID rather than image_view_category.
            missingId = R.id.image_view_selected;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_selected);
            if (imageView2 != null) {
                missingId = R.id.text_view_category_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_category_name);
                if (textView != null) {
                    // The row root is cast to LinearLayout, so the item_category layout must have
                    // a LinearLayout root or this throws ClassCastException.
                    LinearLayout linearLayout = (LinearLayout) view;
                    ItemCategoryBinding categoryItemBinding = new ItemCategoryBinding();
                    categoryItemBinding.root = linearLayout;
                    categoryItemBinding.icon = imageView;
                    categoryItemBinding.checkMark = imageView2;
                    categoryItemBinding.label = textView;
                    return new CategoryViewHolder(categoryItemBinding, this.onCategoryClick);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryItem categoryItem = (CategoryItem) getItem(position);
        ItemCategoryBinding binding = viewHolder.binding;
        binding.label.setText(categoryItem.displayName);
        // The "none" option row shows the label-off icon, and every other row shows the plain
        // label icon.
        int iconRes = categoryItem.isNoneOption ? R.drawable.ic_label_off :
                R.drawable.ic_label;
        binding.icon.setImageResource(iconRes);
        // Unselected rows take no space for the check mark.
        int visibility = categoryItem.isSelected ? View.VISIBLE : View.GONE;
        binding.checkMark.setVisibility(visibility);
        // A new listener is created on each bind, so a recycled holder reports the item it
        // currently shows. Kind 0 makes the click pass this item's name to onCategoryClick.
        binding.root.setOnClickListener(new ItemClickListener(viewHolder,
                0, categoryItem));
    }
}
