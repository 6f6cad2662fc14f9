/*
 * Holds one note card's view binding and the adapter that created it; the super call makes the
 * card root the item view, and markwon is read through getValue() when an excerpt is rendered.
 */
package notes.ui;

import com.google.android.material.card.MaterialCardView;

import w0.j0_2;

public final class NoteViewHolder extends j0_2 {
    public final NoteAdapter adapter;
    public final V1.o_2 binding;
    public final G2.k_2 markwon;

    public NoteViewHolder(NoteAdapter noteAdapter, V1.o_2 itemBinding) {
        super((MaterialCardView) itemBinding.a);
        this.adapter = noteAdapter;
        this.binding = itemBinding;
        this.markwon = new G2.k_2(new D0.e_2(16, this));
    }
}
