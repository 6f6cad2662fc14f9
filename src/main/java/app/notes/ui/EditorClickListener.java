/*
 * Handles clicks on the editor's controls, with the action chosen by actionId. Id 0 flips the view
 * model's saving flag, id 1 toggles preview mode, and id 2 builds and shows an EditorActionsSheet.
 * Any other value opens the category picker unless preview mode is on. The actions sheet gets its
 * label flag through arguments, but its EditorAction objects through fields set before it is
 * shown.
 */
package app.notes.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.belvetra.ui.editor.EditorFragment;

import app.databinding.EditorBinding;
import h3.V_2;

public final class EditorClickListener implements View.OnClickListener {

    public final int actionId;
    public final EditorFragment fragment;

    public EditorClickListener(EditorFragment editorFragment, int i) {
        this.actionId = i;
        this.fragment = editorFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                V_2 savingFlow = this.fragment.getViewModel().savingFlow;
                // Writes the negation of the current value, so false becomes true and true becomes
                // false. The current value must be a non-null Boolean or the unboxing throws.
                savingFlow.j(null, !((Boolean) savingFlow.getValue()).booleanValue());
                break;
            case 1:
                EditorFragment editorFragment = this.fragment;
                editorFragment.setPreviewMode(!editorFragment.previewMode);
                break;
            case 2:
                EditorFragment editorFragment2 = this.fragment;
                EditorBinding editorBinding = editorFragment2.binding;
                V2.i.b(editorBinding);
                Editable text = editorBinding.editTextContent.getText();
                String content = text != null ? text.toString() : "";
                // When true, this flag gives the sheet its uncheck-all label. EditorAction id 2
                // tests the content again when it actually runs.
                boolean hasCheckboxes = EditorFragment.containsOnlyTasks(content);
                EditorActionsSheet editorActionsSheet = new EditorActionsSheet();
                editorActionsSheet.R(b1.f_2.d(new G2.g_2[]{new G2.g_2("has_checkboxes", Boolean.valueOf(hasCheckboxes))}));
                // The ids follow EditorAction: 2 rewrites the content, 0 opens the category picker
                // and 1 deletes the note.
                EditorAction editorAction = new EditorAction(editorFragment2, 2);
                editorActionsSheet.formatAction = editorAction;
                EditorAction editorAction2 = new EditorAction(editorFragment2, 0);
                editorActionsSheet.categoryAction = editorAction2;
                EditorAction editorAction3 = new EditorAction(editorFragment2, 1);
                editorActionsSheet.deleteAction = editorAction3;
                editorActionsSheet.X(editorFragment2.j(), "EditorActionsBottomSheet");
                break;
            default:
                EditorFragment editorFragment3 = this.fragment;
                // In preview mode the tap does nothing. In edit mode this does the same as
                // EditorAction id 0.
                if (!editorFragment3.previewMode) {
                    String str = (String) editorFragment3.getViewModel().categoryFlow.getValue();
                    V2.i.e(str, "currentCategory");
                    CategoryPickerSheet categoryPickerSheet = new CategoryPickerSheet();
                    Bundle bundle = new Bundle();
                    bundle.putString("current_category", str);
                    categoryPickerSheet.R(bundle);
                    categoryPickerSheet.X(editorFragment3.j(), "CategoryPickerBottomSheet");
                    break;
                }
                break;
        }
    }
}
