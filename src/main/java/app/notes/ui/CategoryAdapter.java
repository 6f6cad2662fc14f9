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

import bindings.CategoryItemBinding;

import kotlin.jvm.functions.Function1;

public final class CategoryAdapter extends ListAdapter {
    public final Function1 onCategoryClick;

    public CategoryAdapter(Function1 onCategoryClick) {
        super(new CategoryDiffCallback(0));
        this.onCategoryClick = onCategoryClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                2131492920, viewGroup, false);
        int missingId = 2131296525;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296525);
        if (imageView != null) {
            missingId = 2131296529;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131296529);
            if (imageView2 != null) {
                missingId = 2131296831;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131296831);
                if (textView != null) {
                    // The layout root must be a LinearLayout, or this cast throws.
                    LinearLayout linearLayout = (LinearLayout) view;
                    CategoryItemBinding categoryItemBinding = new CategoryItemBinding();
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
        Object item = getItem(position);
        CategoryItem categoryItem = (CategoryItem) item;
        CategoryItemBinding binding = viewHolder.binding;
        ((TextView) binding.label).setText(categoryItem.displayName);
        // The none option gets its own icon; every other category shares one icon.
        int iconRes = categoryItem.isNoneOption ? 2131230868 :
                2131230865;
        ((ImageView) binding.icon).setImageResource(iconRes);
        // 0 is View.VISIBLE and 8 is View.GONE, so unselected rows take no space for the check
        // mark.
        int visibility = categoryItem.isSelected ? 0 : 8;
        ((ImageView) binding.checkMark).setVisibility(visibility);
        ((LinearLayout) binding.root).setOnClickListener(new ClickListener(viewHolder,
                0, categoryItem));
    }
}
