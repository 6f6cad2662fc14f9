/*
 * Inflates activity_main with no parent and looks up the drawer, toolbar, navigation view,
 * progress bar, overlay and unlock button once, in the constructor, keeping them in final fields.
 * The constructor is private, so callers must go through inflate.
 */
package com.belvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belvetra.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding of activity_main. */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final DrawerLayout drawerLayout;
    public final MaterialToolbar toolbar;
    public final NavigationView navView;
    public final LinearProgressIndicator progressIndicator;
    public final View overlay;
    public final MaterialButton btnUnlock;

    private ActivityMainBinding(View root) {
        // The cast requires the layout's top-level view to be a FrameLayout; any other root type
        // throws ClassCastException here.
        this.root = (FrameLayout) root;
        // findViewById returns null for an id absent from the layout, and the final field then
        // stays null for the binding's whole life.
        this.drawerLayout = root.findViewById(R.id.drawer_layout);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.navView = root.findViewById(R.id.nav_view);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.overlay = root.findViewById(R.id.overlay);
        this.btnUnlock = root.findViewById(R.id.btn_unlock);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached tree without parent layout
        // params; the caller attaches root itself.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
