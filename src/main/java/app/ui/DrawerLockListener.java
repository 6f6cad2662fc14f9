package app.ui;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import binding.NoteCardBinding;

import com.belvetra.R;
import com.belvetra.ui.MainActivity;

import p0.v_2;
import p0.y_2;

/**
 * On every destination change, unlocks the drawer on the note list and locks it closed on any
 * other screen.
 */
public final class DrawerLockListener implements p0.m_2 {
    public final MainActivity activity;

    public DrawerLockListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(y_2 controller, v_2 destination, Bundle arguments) {
        MainActivity mainActivity = this.activity;
        V2.i.e(controller, "<unused var>");
        V2.i.e(destination, "destination");
        // The drawer can only be opened on the note list
        if (destination.c.a == R.id.noteListFragment) {
            // The title is refreshed from the current UI state only when returning to the note
            // list.
            mainActivity.updateTitle(mainActivity.uiState);
            NoteCardBinding noteCardBinding = mainActivity.binding;
            if (noteCardBinding != null) {
                ((DrawerLayout) noteCardBinding.drawerLayout).setDrawerLockMode(0);
                return;
            } else {
                // Throws if binding is still null, so this must only run after the binding is set.
                V2.i.i("binding");
                throw null;
            }
        }
        NoteCardBinding noteCardBinding2 = mainActivity.binding;
        if (noteCardBinding2 != null) {
            ((DrawerLayout) noteCardBinding2.drawerLayout).setDrawerLockMode(1);
        } else {
            V2.i.i("binding");
            throw null;
        }
    }
}
