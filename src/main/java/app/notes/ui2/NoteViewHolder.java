/*
 * View holder for one note card, holding the card binding, the owning adapter and a Markwon
 * renderer with strikethrough, task list and line break plugins.
 */
package app.notes.ui2;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin;
import io.noties.markwon.ext.tasklist.TaskListPlugin;

import app.ui.LineBreakPlugin;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.belvetra.databinding.ItemNoteBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class NoteViewHolder extends ViewHolder {
    public final NotesAdapter adapter;
    public final ItemNoteBinding binding;
    /**
     * Built from the item view's context on first use, then reused for every later bind of this
     * holder.
     */
    public final Lazy markwon;

    public NoteViewHolder(NotesAdapter adapter, ItemNoteBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // Checked tasks reach the card as ~~strikethrough~~, open ones keep their "- [ ]" box.
        this.markwon = LazyKt.lazy(() -> Markwon.builder(itemView.getContext())
                .usePlugin(StrikethroughPlugin.create())
                .usePlugin(TaskListPlugin.create(itemView.getContext()))
                .usePlugin(new LineBreakPlugin())
                .build());
    }
}
