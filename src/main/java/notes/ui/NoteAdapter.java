/*
 * Binds note entities to card views in a list adapter built on DIFF_CALLBACK. e inflates the card
 * layout and checks for every child view before wrapping them in a NoteViewHolder. d then fills a
 * recycled holder for one position, reading the adapter's fontSize and selectedIds, which outside
 * code replaces between binds. Click and long-click listeners are rebuilt on each bind, so a
 * recycled card always acts on the note it currently shows.
 */
package notes.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.room.W_2;

import app.editor.ItemDiffCallback;

import com.google.android.material.card.MaterialCardView;
import com.belvetra.data.local.NoteEntity;
import com.belvetra.data.local.SyncStatus;

import io.noties.markwon.Markwon;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import settings.CardFontSize;

import w0.j0_2;

public final class NoteAdapter extends w0.E_2 {
    /**
     * Every adapter hands this one shared diff callback instance to its superclass.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(1);
    public final NoteClickHandler onNoteClick;
    public final NoteClickHandler onNoteLongClick;
    /**
     * Title and excerpt sizes are read from here on each bind, so replacing the value changes a
     * card only when that card is bound again.
     */
    public CardFontSize fontSize;
    /**
     * Ids of selected notes, checked on each bind to pick the selected stroke and background; the
     * observer replaces the whole set rather than editing it.
     */
    public Set selectedIds;

    public NoteAdapter(NoteClickHandler noteClickHandler, NoteClickHandler noteClickHandler2, CardFontSize cardFontSize) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(cardFontSize, "cardFontSize");
        this.onNoteClick = noteClickHandler;
        this.onNoteLongClick = noteClickHandler2;
        this.fontSize = cardFontSize;
        this.selectedIds = H2.y_2.b;
    }

    @Override
    public final void d(j0_2 holder, int position) {
        NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
        Object obj = this.d.f.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "getItem(...)");
        NoteEntity noteEntity = (NoteEntity) obj;
        V1.o_2 binding = noteViewHolder.binding;
        // The holder's adapter is the one that created it in e, so font size and selection come
        // from this adapter; unit 2 is TypedValue.COMPLEX_UNIT_SP, so sizes follow the user's text
        // scale.
        NoteAdapter noteAdapter = noteViewHolder.adapter;
        ((TextView) binding.f).setTextSize(2, noteAdapter.fontSize.titleSize);
        ((TextView) binding.e).setTextSize(2, noteAdapter.fontSize.excerptSize);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE; a gone title frees its space instead of
        // leaving an empty row.
        if (c3.i.l0(noteEntity.getTitle())) {
            ((TextView) binding.f).setVisibility(8);
        } else {
            ((TextView) binding.f).setVisibility(0);
            ((TextView) binding.f).setText(noteEntity.getTitle());
        }
        String excerpt = noteEntity.getExcerpt();
        // Drop the excerpt's first line when it only repeats the title
        if (!c3.i.l0(noteEntity.getTitle()) && Intrinsics.areEqual(c3.i.y0(c3.i.w0(excerpt, '\n')).toString(), c3.i.y0(noteEntity.getTitle()).toString())) {
            excerpt = c3.i.A0(c3.i.t0(excerpt, '\n', ""), '\r', '\n');
        }
        Intrinsics.checkNotNullParameter(excerpt, "content");
        // With the MULTILINE option the pattern applies to each line, matching checked task-list
        // items only: for "- [x] milk" group 1 is "- [x] " and group 2 is "milk", while "- [ ]
        // milk" or a bare "- [x]" do not match.
        c3.g_2 checkedItemRegex = new c3.g_2("^(\\s*[-*]\\s*\\[[xX]\\]\\s*)(.+)$", c3.h_2.MULTILINE);
        // Matching lines are rewritten through the W_2(19) callback, and the rewritten text is
        // what Markwon renders below.
        String markdown = checkedItemRegex.d(excerpt, new W_2(19));
        // After each render the movement method is set to null, so no movement method handles
        // touches on the excerpt text.
        if (c3.i.l0(markdown)) {
            ((TextView) binding.e).setVisibility(8);
        } else {
            ((TextView) binding.e).setVisibility(0);
            ((Markwon) noteViewHolder.markwon.getValue()).setMarkdown((TextView) binding.e, markdown);
            ((TextView) binding.e).setMovementMethod(null);
        }
        // The category label follows the same rule as the title: gone or shown with the category
        // text.
        if (c3.i.l0(noteEntity.getCategory())) {
            ((TextView) binding.d).setVisibility(8);
        } else {
            ((TextView) binding.d).setVisibility(0);
            ((TextView) binding.d).setText(noteEntity.getCategory());
        }
        ((ImageView) binding.b).setImageResource(noteEntity.getFavorite() ? 2131230896 : 2131230897);
        ((ImageView) binding.c).setVisibility((noteEntity.getSyncStatus() == SyncStatus.DIRTY || noteEntity.getSyncStatus() == SyncStatus.PENDING_DELETE) ? 0 : 8);
        // The sync icon set just above is shown only for DIRTY or PENDING_DELETE notes and is gone
        // for every other status.
        MaterialCardView materialCardView = (MaterialCardView) binding.a;
        Intrinsics.checkNotNullExpressionValue(materialCardView, "getRoot(...)");
        float density = materialCardView.getResources().getDisplayMetrics().density;
        // Stroke widths are in dp, converted with the screen density and truncated: at density 3.0
        // a selected card gets (int) 7.5 = 7 px and an unselected one 3 px, and the stroke and
        // background colors switch together.
        if (noteAdapter.selectedIds.contains(noteEntity.getId())) {
            materialCardView.setStrokeWidth((int) (2.5f * density));
            materialCardView.setStrokeColor(g1.b_2.l(materialCardView, 2130968857));
            materialCardView.setCardBackgroundColor(g1.b_2.l(materialCardView, 2130968866));
        } else {
            materialCardView.setStrokeWidth((int) (1.0f * density));
            materialCardView.setStrokeColor(g1.b_2.l(materialCardView, 2130968856));
            materialCardView.setCardBackgroundColor(g1.b_2.l(materialCardView, 2130968870));
        }
        // Both listeners are set again on every bind because holders are recycled; each captures
        // the note bound now, so a click never reaches a note this card showed earlier.
        materialCardView.setOnClickListener(new H1.k_2(noteAdapter, 2, noteEntity));
        materialCardView.setOnLongClickListener(new NoteLongClickListener(noteAdapter, noteEntity));
    }

    @Override
    public final j0_2 e(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the list attaches the item view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492921, viewGroup, false);
        // missingId is set to each view's id just before that view is looked up, so when a lookup
        // returns null the exception names the first missing view.
        int missingId = 2131296532;
        ImageView iv_favorite = (ImageView) b1.f_2.t(inflate, 2131296532);
        if (iv_favorite != null) {
            missingId = 2131296536;
            ImageView iv_sync_status = (ImageView) b1.f_2.t(inflate, 2131296536);
            if (iv_sync_status != null) {
                missingId = 2131296837;
                TextView tv_label = (TextView) b1.f_2.t(inflate, 2131296837);
                if (tv_label != null) {
                    missingId = 2131296839;
                    TextView tv_excerpt = (TextView) b1.f_2.t(inflate, 2131296839);
                    if (tv_excerpt != null) {
                        missingId = 2131296851;
                        TextView tv_title = (TextView) b1.f_2.t(inflate, 2131296851);
                        if (tv_title != null) {
                            // The root is cast to MaterialCardView, and the binding keeps the root
                            // and its five children together for d.
                            return new NoteViewHolder(this, new V1.o_2((MaterialCardView) inflate, iv_favorite, iv_sync_status, tv_label, tv_excerpt, tv_title));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
