package app.ui;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import binding.NoteCardBinding;

import com.belvetra.R;
import com.belvetra.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * On every destination change, unlocks the drawer on the note list and locks it closed on any
 * other screen.
 */
public final class DrawerLockListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public DrawerLockListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(controller, "<unused var>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The drawer can only be opened on the note list
        if (destination.getId() == R.id.nav_notes) {
            // The title is refreshed from the current UI state only when returning to the note
            // list.
            mainActivity.updateTitle(mainActivity.uiState);
            NoteCardBinding noteCardBinding = mainActivity.binding;
            if (noteCardBinding != null) {
                ((DrawerLayout) noteCardBinding.drawerLayout).setDrawerLockMode(0);
                return;
            } else {
                // Throws if binding is still null, so this must only run after the binding is set.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        NoteCardBinding noteCardBinding2 = mainActivity.binding;
        if (noteCardBinding2 != null) {
            ((DrawerLayout) noteCardBinding2.drawerLayout).setDrawerLockMode(1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
