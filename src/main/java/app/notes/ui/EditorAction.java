/*
 * Runs one editor command through a(), chosen by actionId and applied to the EditorFragment it
 * holds. Id 0 opens the category picker seeded with the note's current category. Id 1 deletes the
 * note, asking first unless confirm_delete_note is off. Any other value rewrites the content text
 * and re-renders it in preview mode. EditorActionsSheet stores three of these and runs them when
 * its rows are tapped.
 */
package app.notes.ui;

import android.os.Bundle;
import android.text.Editable;

import androidx.room.W_2;

import com.belvetra.R;
import com.belvetra.ui.editor.EditorFragment;

import app.databinding.EditorBinding;
import app.settings.SettingsStore;

public final class EditorAction implements U2.a_2 {

    public final int actionId;
    public final EditorFragment fragment;

    public EditorAction(EditorFragment editorFragment, int i) {
        this.actionId = i;
        this.fragment = editorFragment;
    }

    @Override
    public final Object a() {
        G2.m_2 unit = G2.m_2.a;
        EditorFragment editorFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                String str = (String) editorFragment.getViewModel().categoryFlow.getValue();
                V2.i.e(str, "currentCategory");
                CategoryPickerSheet categoryPickerSheet = new CategoryPickerSheet();
                Bundle bundle = new Bundle();
                // This key must match the one CategoryPickerSheet reads in onCreate, or the picker
                // opens with no category selected.
                bundle.putString("current_category", str);
                categoryPickerSheet.R(bundle);
                categoryPickerSheet.X(editorFragment.j(), "CategoryPickerBottomSheet");
                break;
            case 1:
                SettingsStore settingsStore = editorFragment.settingsStorage;
                // A null settingsStorage ends in an exception before any dialog is built.
                if (settingsStore == null) {
                    V2.i.i("settingsStorage");
                    throw null;
                }
                // The setting defaults to true, so deletion asks for confirmation unless the user
                // has turned it off.
                if (settingsStore.getPrefs().getBoolean("confirm_delete_note", true)) {
                    r1.b_2 dialogBuilder = new r1.b_2(editorFragment.N());
                    dialogBuilder.g(R.string.dialog_delete_title);
                    h.b_2 params = (h.b_2) dialogBuilder.c;
                    params.f = params.a.getText(R.string.dialog_delete_message);
                    // Only the confirm button deletes, through DialogClickListener id 0.
                    dialogBuilder.f(R.string.dialog_delete_confirm, new DialogClickListener(0, editorFragment));
                    dialogBuilder.e(2131886136, null);
                    dialogBuilder.d();
                } else {
                    editorFragment.getViewModel().deleteNote();
                }
                break;
            default:
                EditorBinding editorBinding = editorFragment.binding;
                V2.i.b(editorBinding);
                Editable text = editorBinding.editTextContent.getText();
                // A null Editable is treated as empty content.
                String content = text != null ? text.toString() : "";
                String newContent;
                // The rewrite depends on whether the content holds only tasks. EditorClickListener
                // uses the same test to choose this row's label.
                if (EditorFragment.containsOnlyTasks(content)) {
                    newContent = H2.m_2.N0(c3.j_2.A0(content), "\n", null, null, new W_2(24), 30);
                } else {
                    newContent = H2.m_2.N0(c3.j_2.A0(content), "\n", null, null, new W_2(25), 30);
                }
                EditorBinding editorBinding2 = editorFragment.binding;
                V2.i.b(editorBinding2);
                editorBinding2.editTextContent.setText(newContent);
                // In edit mode, setting the text is enough. Preview mode also renders the new
                // content.
                if (editorFragment.previewMode) {
                    EditorBinding editorBinding3 = editorFragment.binding;
                    V2.i.b(editorBinding3);
                    Editable text2 = editorBinding3.editTextTitle.getText();
                    String titleText = text2 != null ? text2.toString() : "";
                    String title = c3.j_2.L0(titleText).toString();
                    // Leave out a first line that only repeats the title
                    if (!c3.j_2.y0(title) && V2.i.a(c3.j_2.L0(c3.j_2.J0(newContent, '\n')).toString(), title)) {
                        newContent = c3.j_2.N0(c3.j_2.G0(newContent, '\n', ""), '\n');
                    }
                    editorFragment.renderMarkdown(newContent);
                    break;
                }
                break;
        }
        return unit;
    }
}
