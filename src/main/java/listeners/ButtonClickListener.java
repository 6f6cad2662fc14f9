package listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.belvetra.R;
import com.belvetra.ui.auth.LoginActivity;
import com.belvetra.ui.notes.NotesFragment;

/**
 * Button clicks, by kind: 5 the login button (starts a login flow on the typed server), 7 the
 * notes list's add button (opens the editor with no arguments: a new note).
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final int kind;
    private final Object owner;

    public ButtonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            LoginActivity activity = (LoginActivity) owner;
            activity.getViewModel().login(String.valueOf(activity.binding.etServerUrl.getText()).trim());
        } else {
            NavHostFragment.findNavController((NotesFragment) owner).navigate(R.id.note_editor);
        }
    }
}
