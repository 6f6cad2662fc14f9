package databinding;

import android.view.View;

/**
 * View binding shared by two layouts of the same shape: the notes list (fragment_notes: add
 * button, progress, list, refresh layout, empty text) and a note card (item_note: favorite icon,
 * sync icon, category, body, title). The children are in that order.
 */
public final class NoteCardBinding {
    public final View root;
    public final View child1;
    public final View child2;
    public final View child3;
    public final View child4;
    public final View child5;
    /** The notes list's names for its add button, list and refresh layout (child1, child3, child4). */
    public final View addButton;
    public final View notesList;
    public final View refreshLayout;

    public NoteCardBinding(View root, View child1, View child2, View child3, View child4, View child5) {
        this.root = root;
        this.child1 = child1;
        this.child2 = child2;
        this.child3 = child3;
        this.child4 = child4;
        this.child5 = child5;
        this.addButton = child1;
        this.notesList = child3;
        this.refreshLayout = child4;
    }
}
