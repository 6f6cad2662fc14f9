package app.notes.ui2;

import com.google.android.material.card.MaterialCardView;

import core.SynchronizedLazy;

import databinding.NoteCardBinding;

import lazyinit.LazyInitializer;

import recycler.ViewHolder;

public final class NoteViewHolder extends ViewHolder {
    public final NotesAdapter adapter;
    public final NoteCardBinding binding;
    /**
     * Markdown renderer for this holder. It is built on the first getValue and then reused for
     * every later bind.
     */
    public final SynchronizedLazy markwon;

    public NoteViewHolder(NotesAdapter adapter, NoteCardBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        LazyInitializer initializer = new LazyInitializer(15, this);
        this.markwon = new SynchronizedLazy(initializer);
    }
}
