package app.notes.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.notes.ui.CategoryDiffCallback;
import app.notes.ui.ClickListener;
import app.settings.FontSizePreset;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;
import com.belvetra.data.local.NoteEntity;
import com.belvetra.data.local.SyncStatus;

import databinding.NoteCardBinding;

import io.noties.markwon.Markwon;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.viewbinding.ViewBindings;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/**
 * Adapter for note cards. fontSize is mutable so a preset change can be applied to cards that are
 * already bound.
 */
public final class NotesAdapter extends ListAdapter {
    public FontSizePreset fontSize;
    public final NoteActionListener onNoteClick;
    public final NoteActionListener onNoteDelete;
    public static final CategoryDiffCallback DIFF_CALLBACK = new CategoryDiffCallback(1);

    public NotesAdapter(NoteActionListener onNoteClick, NoteActionListener onNoteDelete, FontSizePreset cardFontSize) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(cardFontSize, "cardFontSize");
        this.onNoteClick = onNoteClick;
        this.onNoteDelete = onNoteDelete;
        this.fontSize = cardFontSize;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        NoteViewHolder holder = (NoteViewHolder) viewHolder;
        // Item at this position, taken from the list the differ holds at the moment.
        NoteEntity note = (NoteEntity) getItem(position);
        Intrinsics.checkNotNullExpressionValue(note, "getItem(...)");
        NoteEntity noteEntity = note;
        NoteCardBinding binding = holder.binding;
        NotesAdapter adapter = holder.adapter;
        TextView titleView = (TextView) binding.child5;
        // Unit 2 is scaled pixels, so card text also follows the system font scale.
        titleView.setTextSize(2, adapter.fontSize.titleSize);
        TextView bodyView = (TextView) binding.child4;
        bodyView.setTextSize(2, adapter.fontSize.bodySize);
        // Cards are recycled, so every field sets its visibility on each bind: 8 is GONE and 0 is
        // VISIBLE. A blank title takes no space.
        if (StringsKt.isBlank(noteEntity.getTitle())) {
            titleView.setVisibility(8);
        } else {
            titleView.setVisibility(0);
            titleView.setText(noteEntity.getTitle());
        }
        final String excerpt = noteEntity.getExcerpt();
        // First line of the excerpt, trimmed. For title "Shopping" and excerpt "Shopping\nmilk"
        // the body becomes "milk". An excerpt that is only the title line leaves an empty body,
        // which gets hidden.
        String str1 = StringsKt
                .trim(StringsKt.substringBefore(excerpt, '\n', excerpt))
                .toString();
        // Drop the excerpt's first line when it repeats the title
        final String excerptWithoutTitle =
                StringsKt.isBlank(noteEntity.getTitle())
                        || !Intrinsics.areEqual(
                                str1,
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
        // group 2 holding the item text. W_2 decides the replacement.
        String strStripTaskListMarkdown = new Regex(
                "^(\\s*[-*]\\s*\\[[xX]\\]\\s*)(.+)$",
                RegexOption.MULTILINE)
                .replace(
                        excerptWithoutTitle,
                        match -> match.getGroupValues().get(1) + "~~" + match.getGroupValues().get(2) + "~~");
        // If nothing is left after removing the title and rewriting tasks, the body is hidden
        // instead of rendering empty markdown.
        if (StringsKt.isBlank(strStripTaskListMarkdown)) {
            bodyView.setVisibility(8);
        } else {
            bodyView.setVisibility(0);
            ((Markwon) holder.markwon.getValue()).setMarkdown(bodyView, strStripTaskListMarkdown);
            // Cleared after setMarkdown, so no movement method set during rendering stays on the
            // body view.
            bodyView.setMovementMethod(null);
        }
        TextView categoryView = (TextView) binding.child3;
        if (StringsKt.isBlank(noteEntity.getCategory())) {
            categoryView.setVisibility(8);
        } else {
            categoryView.setVisibility(0);
            categoryView.setText(noteEntity.getCategory());
        }
        // Favorite picks one of two icons. The sync icon shows only for DIRTY or PENDING_DELETE
        // notes.
        int drawableResId =
                noteEntity.getFavorite()
                        ? 2131230891
                        : 2131230892;
        ((ImageView) binding.child1).setImageResource(drawableResId);
        ((ImageView) binding.child2).setVisibility(
                (noteEntity.getSyncStatus() == SyncStatus.DIRTY
                                || noteEntity.getSyncStatus() == SyncStatus.PENDING_DELETE)
                        ? 0
                        : 8);
        View root = (MaterialCardView) binding.root;
        // Listeners are set again on every bind so a recycled card acts on its current note, not
        // the one it showed before.
        root.setOnClickListener(new ClickListener(adapter, 1, noteEntity));
        root.setOnLongClickListener(new NoteLongClickListener(adapter, noteEntity));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492921, parent, false);
        // missingId tracks the child being looked up, so the error names the first one absent from
        // the layout.
        int missingId = 2131296526;
        ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296526);
        if (favoriteIcon != null) {
            missingId = 2131296530;
            ImageView syncIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296530);
            if (syncIcon != null) {
                missingId = 2131296830;
                TextView categoryView = (TextView) ViewBindings.findChildViewById(view, 2131296830);
                if (categoryView != null) {
                    missingId = 2131296832;
                    TextView bodyView = (TextView) ViewBindings.findChildViewById(view, 2131296832);
                    if (bodyView != null) {
                        missingId = 2131296844;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131296844);
                        if (titleView != null) {
                            NoteCardBinding binding = new NoteCardBinding((MaterialCardView) view, favoriteIcon, syncIcon, categoryView, bodyView, titleView);
                            return new NoteViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
