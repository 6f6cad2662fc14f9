/*
 * DiffUtil callback shared by the category list and the notes list. areItemsTheSame decides
 * identity, using the name for categories and getId for notes. areContentsTheSame then decides,
 * using full equals, whether a matched row must be rebound.
 */
package app.notes.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.belvetra.data.local.NoteEntity;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    // 0 compares category items, any other value compares notes
    public final int kind;

    public ItemDiffCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                // Example: same name but isSelected changed from false to true. The rows count as
                // the same item with different content, so only that row rebinds and it is not
                // moved.
                return ((CategoryItem) oldItem).equals((CategoryItem) newItem);
            default:
                return ((NoteEntity) oldItem).equals((NoteEntity) newItem);
        }
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0: {
                CategoryItem oldCat = (CategoryItem) oldItem;
                CategoryItem newCat = (CategoryItem) newItem;
                return kotlin.jvm.internal.Intrinsics.areEqual(oldCat.name, newCat.name);
            }
            default: {
                NoteEntity oldNote = (NoteEntity) oldItem;
                NoteEntity newNote = (NoteEntity) newItem;
                return oldNote.getId() == newNote.getId();
            }
        }
    }
}
