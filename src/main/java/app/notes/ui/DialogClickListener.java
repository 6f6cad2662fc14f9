/*
 * A dialog button handler that picks its action by actionId and casts its target to match. Id 0
 * deletes the editor's note through its view model, id 1 acts on the editor fragment, and any
 * other value works on a MainActivity.
 */
package app.notes.ui;

import android.content.DialogInterface;

import androidx.lifecycle.W_2;

import com.belvetra.ui.MainActivity;
import com.belvetra.ui.editor.EditorFragment;

import app.ui.SyncCancelledJob;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final Object target;

    public DialogClickListener(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each branch casts the target itself, so a target of the wrong type throws
        // ClassCastException only when that button is pressed.
        Object obj = this.target;
        switch (this.actionId) {
            case 0:
                ((EditorFragment) obj).getViewModel().deleteNote();
                break;
            case 1:
                g1.b_2.f((EditorFragment) obj).d();
                break;
            default:
                int state = MainActivity.classState;
                MainActivity mainActivity = (MainActivity) obj;
                T0.s_2 workManager = T0.s_2.j0(mainActivity);
                V2.i.d(workManager, "getInstance(context)");
                // i0 is called once with the periodic name and once with the one-time name, each
                // on its own lookup of the instance. After that a SyncCancelledJob is launched
                // with the activity.
                workManager.i0("belvetra_sync_periodic");
                T0.s_2 workManager2 = T0.s_2.j0(mainActivity);
                V2.i.d(workManager2, "getInstance(context)");
                workManager2.i0("belvetra_sync_once");
                e3.y_2.o(W_2.d(mainActivity), null, null, new SyncCancelledJob(mainActivity, null), 3);
                break;
        }
    }
}
