package com.belvetra.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of item_category: the row, its icon, its check mark and its label. */
public final class ItemCategoryBinding {
    public LinearLayout root;
    public ImageView icon;
    public ImageView checkMark;
    public TextView label;
}
