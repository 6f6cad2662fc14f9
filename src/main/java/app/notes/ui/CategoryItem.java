/*
 * Immutable value for one row of the category list. equals compares all four fields, so
 * ItemDiffCallback's content check sees any change, such as a flipped isSelected. Identity in the
 * diff rests on name alone.
 */
package app.notes.ui;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryItem {
    /**
     * Only name is handed to the click callback. displayName is the text shown in the row.
     */
    public final String name;
    public final String displayName;
    public final boolean isNoneOption;
    public final boolean isSelected;

    public CategoryItem(String name, String displayName, boolean isNoneOption, boolean isSelected) {
        this.name = name;
        this.displayName = displayName;
        this.isNoneOption = isNoneOption;
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryItem)) return false;
        CategoryItem other = (CategoryItem) o;
        return Intrinsics.areEqual(this.name, other.name)
                && Intrinsics.areEqual(this.displayName, other.displayName)
                && this.isNoneOption == other.isNoneOption
                && this.isSelected == other.isSelected;
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode on name and displayName directly, so both must be non-null here,
        // even though equals accepts nulls.
        int h = this.name.hashCode() * 31;
        h = (this.displayName.hashCode() + h) * 31;
        h = (Boolean.hashCode(this.isNoneOption) + h) * 31;
        return Boolean.hashCode(this.isSelected) + h;
    }

    @Override
    public final String toString() {
        return "CategoryItem(name=" + this.name + ", displayName=" + this.displayName
                + ", isNoneOption=" + this.isNoneOption + ", isSelected=" + this.isSelected + ")";
    }
}
