/*
 * Routes a click on one action row of an EditorActionsSheet to the matching EditorAction stored in
 * that sheet. The row is chosen by actionId, which is fixed at construction: 0 runs formatAction,
 * 1 runs categoryAction, and any other value runs deleteAction.
 */
package app.notes.ui;

import android.view.View;

public final class ActionsSheetClickListener implements View.OnClickListener {

    public final int actionId;
    public final EditorActionsSheet sheet;

    public ActionsSheetClickListener(EditorActionsSheet editorActionsSheet, int i) {
        this.actionId = i;
        this.sheet = editorActionsSheet;
    }

    @Override
    public final void onClick(View view) {
        // Each branch calls S() on the sheet before doing anything else. It then runs the action
        // only if the sheet's field for it is set, so an unset field leaves just the S() call.
        switch (this.actionId) {
            case 0:
                EditorActionsSheet editorActionsSheet = this.sheet;
                editorActionsSheet.S();
                EditorAction editorAction = editorActionsSheet.formatAction;
                if (editorAction != null) {
                    editorAction.a();
                    break;
                }
                break;
            case 1:
                EditorActionsSheet editorActionsSheet2 = this.sheet;
                editorActionsSheet2.S();
                EditorAction editorAction2 = editorActionsSheet2.categoryAction;
                if (editorAction2 != null) {
                    editorAction2.a();
                    break;
                }
                break;
            // EditorActionsSheet wires the delete row with id 2, but any id other than 0 or 1 also
            // ends up here.
            default:
                EditorActionsSheet editorActionsSheet3 = this.sheet;
                editorActionsSheet3.S();
                EditorAction editorAction3 = editorActionsSheet3.deleteAction;
                if (editorAction3 != null) {
                    editorAction3.a();
                    break;
                }
                break;
        }
    }
}
