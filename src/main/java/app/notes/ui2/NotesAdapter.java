/*
 * Recycler adapter that turns NoteEntity rows into note cards. onCreateViewHolder inflates the
 * card layout and builds the binding by looking up each required child view, failing with the
 * first missing id. onBindViewHolder then fills a recycled card from the note at that position: it
 * applies the shared font preset, hides empty parts, renders the excerpt as markdown and wires
 * click and long-press listeners. fontSize is mutable shared state; NotesScreenCollector replaces
 * it and calls notifyDataSetChanged so every card rebinds with the new sizes.
 */
package app.notes.ui2;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.notes.ui.ItemDiffCallback;
import app.notes.ui.ItemClickListener;
import app.settings.FontSizePreset;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;
import com.belvetra.R;
import com.belvetra.data.local.NoteEntity;
import com.belvetra.data.local.SyncStatus;
import com.belvetra.databinding.ItemNoteBinding;

import io.noties.markwon.Markwon;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.viewbinding.ViewBindings;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public final class NotesAdapter extends ListAdapter {
    /**
     * Read on every bind, so a new value only reaches cards once they are rebound.
     */
    public FontSizePreset fontSize;
    public final NoteActionListener onNoteClick;
    public final NoteActionListener onNoteDelete;
    /**
     * One diff callback shared by all instances, used by ListAdapter to compare lists passed to
     * submitList.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(1);

    public NotesAdapter(NoteActionListener onNoteClick, NoteActionListener onNoteDelete, FontSizePreset cardFontSize) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(cardFontSize, "cardFontSize");
        this.onNoteClick = onNoteClick;
        this.onNoteDelete = onNoteDelete;
        this.fontSize = cardFontSize;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns NoteViewHolder instances.
        NoteViewHolder holder = (NoteViewHolder) viewHolder;
        NoteEntity noteEntity = (NoteEntity) getItem(position);
        Intrinsics.checkNotNullExpressionValue(noteEntity, "getItem(...)");
        ItemNoteBinding binding = holder.binding;
        // Same object as this adapter, since onCreateViewHolder passes this to each holder.
        NotesAdapter adapter = holder.adapter;
        TextView titleView = binding.textViewTitle;
        // Scaled pixels, so card text also follows the system font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adapter.fontSize.titleSize);
        TextView bodyView = binding.textViewContent;
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adapter.fontSize.bodySize);
        // Cards are recycled, so every field sets its visibility on each bind. A blank title takes
        // no space.
        if (StringsKt.isBlank(noteEntity.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(noteEntity.getTitle());
        }
        final String excerpt = noteEntity.getExcerpt();
        // Example: title "Shopping" and excerpt "Shopping\n\n- [x] milk" give firstLine
        // "Shopping", which equals the trimmed title. The body then becomes the text after the
        // first newline with leading CR and LF stripped, "- [x] milk". With no newline,
        // substringBefore returns the whole excerpt and substringAfter returns an empty body.
        String firstLine = StringsKt
                .trim(StringsKt.substringBefore(excerpt, '\n', excerpt))
                .toString();
        // Drop the excerpt's first line when it repeats the title
        final String excerptWithoutTitle =
                StringsKt.isBlank(noteEntity.getTitle())
                        || !Intrinsics.areEqual(
                                firstLine,
                                StringsKt.trim(noteEntity.getTitle()).toString())
                ? excerpt
                : StringsKt
                        .trimStart(
                                StringsKt.substringAfter(
                                        excerpt,
                                        '\n',
                                        ""),
                                '\r',
                                '\n');
        // In multiline mode this matches each checked task line, such as "  - [x] milk", with
        // group 2 holding the item text, which is struck through.
        String bodyMarkdown = new Regex(
                "^(\\s*[-*]\\s*\\[[xX]\\]\\s*)(.+)$",
                RegexOption.MULTILINE)
                .replace(
                        excerptWithoutTitle,
                        match -> match.getGroupValues().get(1) + "~~" + match.getGroupValues().get(2) + "~~");
        // A body that is empty or whitespace, such as an excerpt holding only the title line,
        // hides the content view.
        if (StringsKt.isBlank(bodyMarkdown)) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            ((Markwon) holder.markwon.getValue()).setMarkdown(bodyView, bodyMarkdown);
            // Cleared after setMarkdown, which can install a movement method, so the text view
            // does not handle taps on its text and leaves them to the card's listeners.
            bodyView.setMovementMethod(null);
        }
        TextView categoryView = binding.textViewCategory;
        if (StringsKt.isBlank(noteEntity.getCategory())) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setVisibility(View.VISIBLE);
            categoryView.setText(noteEntity.getCategory());
        }
        // Filled and outline star for favorite and non-favorite notes.
        int drawableResId =
                noteEntity.getFavorite()
                        ? R.drawable.ic_star
                        : R.drawable.ic_star_outline;
        binding.imageViewFavorite.setImageResource(drawableResId);
        // Shown only for the DIRTY and PENDING_DELETE statuses; any other status hides the icon.
        binding.imageViewSync.setVisibility(
                (noteEntity.getSyncStatus() == SyncStatus.DIRTY
                                || noteEntity.getSyncStatus() == SyncStatus.PENDING_DELETE)
                        ? View.VISIBLE
                        : View.GONE);
        View root = binding.root;
        // Listeners are replaced on every bind, so a recycled card never acts on the note it
        // showed before.
        root.setOnClickListener(new ItemClickListener(adapter, 1, noteEntity));
        // Long press goes to onNoteDelete through NoteLongClickListener.
        root.setOnLongClickListener(new NoteLongClickListener(adapter, noteEntity));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the card itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
        // Each lookup first records its id here; the first null result skips the rest, and the
        // exception below names that id. Lookups run favorite, sync, category, content, title.
        int missingId = R.id.image_view_favorite;
        ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_favorite);
        if (favoriteIcon != null) {
            missingId = R.id.image_view_sync;
            ImageView syncIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_sync);
            if (syncIcon != null) {
                missingId = R.id.text_view_category;
                TextView categoryView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_category);
                if (categoryView != null) {
                    missingId = R.id.text_view_content;
                    TextView bodyView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_content);
                    if (bodyView != null) {
                        missingId = R.id.text_view_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_title);
                        if (titleView != null) {
                            // The layout's root view must be a MaterialCardView for this cast.
                            ItemNoteBinding binding = new ItemNoteBinding((MaterialCardView) view, favoriteIcon, syncIcon, categoryView, bodyView, titleView);
                            return new NoteViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form used in the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
