/*
 * Locks or unlocks the main activity's navigation drawer whenever the navigation destination
 * changes, and refreshes the title on return to the note list.
 */
package app.ui;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.belvetra.databinding.ActivityMainBinding;

import com.belvetra.R;
import com.belvetra.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerLockListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public DrawerLockListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        MainActivity mainActivity = this.activity;
        // The controller is unused but still checked, so a null controller throws.
        Intrinsics.checkNotNullParameter(controller, "<unused var>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The drawer can only be opened on the note list
        if (destination.getId() == R.id.nav_notes) {
            // The title is refreshed from the current filter only when returning to the note
            // list.
            mainActivity.updateTitle(mainActivity.filter);
            // updateTitle has already run before binding is checked, so the title changes even
            // when binding is unset.
            ActivityMainBinding activityMainBinding = mainActivity.binding;
            if (activityMainBinding != null) {
                activityMainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Returning here keeps the lock-closed step below from running for the note list.
                return;
            } else {
                // A binding not yet set throws here, so the listener must be added only after the
                // activity sets binding.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        ActivityMainBinding activityMainBinding2 = mainActivity.binding;
        if (activityMainBinding2 != null) {
            activityMainBinding2.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
