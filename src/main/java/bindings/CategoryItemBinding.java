package bindings;

import android.view.View;

/** View binding of item_category: the row, its icon, its check mark and its label. */
public final class CategoryItemBinding {
    public View root;
    public View icon;
    public View checkMark;
    public View label;
}
