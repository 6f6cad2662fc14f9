/*
 * Holds a note card's views: the card, its favourite and sync icons, and its category, content and
 * title labels. The caller finds each view and passes it in; the fields are final, so one binding
 * lasts as long as its card.
 */
package com.belvetra.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** View binding of item_note: a note card. */
public final class ItemNoteBinding {
    public final MaterialCardView root;
    public final ImageView imageViewFavorite;
    public final ImageView imageViewSync;
    public final TextView textViewCategory;
    public final TextView textViewContent;
    public final TextView textViewTitle;

    /**
     * The two ImageViews share a type, as do the three TextViews, so swapping same-typed arguments
     * compiles silently; keep the parameter order.
     */
    public ItemNoteBinding(MaterialCardView root, ImageView imageViewFavorite, ImageView imageViewSync,
            TextView textViewCategory, TextView textViewContent, TextView textViewTitle) {
        this.root = root;
        this.imageViewFavorite = imageViewFavorite;
        this.imageViewSync = imageViewSync;
        this.textViewCategory = textViewCategory;
        this.textViewContent = textViewContent;
        this.textViewTitle = textViewTitle;
    }
}
