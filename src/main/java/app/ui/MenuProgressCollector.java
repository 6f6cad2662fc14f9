/*
 * Receives emitted values for MainActivity and applies them to its views. Kind 0 rebuilds the
 * label items of the navigation menu from a list of strings. Any other kind sets the progress
 * indicator's visibility from a boolean.
 */
package app.ui;

import android.view.Menu;

import com.belvetra.databinding.ActivityMainBinding;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.belvetra.R;
import com.belvetra.ui.MainActivity;

import java.util.List;

public final class MenuProgressCollector implements h3.h_2 {
    public final int kind;
    public final MainActivity activity;

    public MenuProgressCollector(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object b(Object value, K2.d_2 continuation) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // Rebuild the label group of the navigation menu
                Iterable iterable = (List) value;
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding == null) {
                    V2.i.i("binding");
                    throw null;
                }
                Menu menu = ((NavigationView) activityMainBinding.navigationView).getMenu();
                V2.i.d(menu, "getMenu(...)");
                // Removing the group first keeps repeated emissions from stacking duplicates; an
                // empty list leaves the group empty.
                menu.removeGroup(R.id.groupLabels);
                int index = 0;
                for (Object label : iterable) {
                    int next = index + 1;
                    // Reached only if the counter overflows past Integer.MAX_VALUE.
                    if (index < 0) {
                        H2.n_2.z0();
                        throw null;
                    }
                    // The list position becomes the item's order, so labels appear in list order.
                    menu.add(R.id.groupLabels, 0, index, (String) label).setIcon(2131230865);
                    index = next;
                }
                break;
            }
            default: {
                boolean visible = (Boolean) value;
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding == null) {
                    V2.i.i("binding");
                    throw null;
                }
                ((LinearProgressIndicator) activityMainBinding.progressIndicator).setVisibility(visible ? 0 : 8);
                break;
            }
        }
        return G2.m_2.a;
    }
}
