/*
 * Groups the notes list's views. Unlike the bindings that inflate a layout, it looks nothing up
 * itself: the caller passes each view already found, and the final fields keep them for the
 * binding's life.
 */
package com.belvetra.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of fragment_notes: the notes list. */
public final class FragmentNotesBinding {
    public final ConstraintLayout root;
    public final FloatingActionButton addButton;
    public final CircularProgressIndicator progressIndicator;
    public final RecyclerView notesList;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView textViewEmpty;

    /**
     * Every parameter has a different type, so swapped arguments fail to compile. The arguments
     * are stored as given, with no null checks.
     */
    public FragmentNotesBinding(ConstraintLayout root, FloatingActionButton addButton, CircularProgressIndicator progressIndicator,
            RecyclerView notesList, SwipeRefreshLayout refreshLayout, TextView textViewEmpty) {
        this.root = root;
        this.addButton = addButton;
        this.progressIndicator = progressIndicator;
        this.notesList = notesList;
        this.refreshLayout = refreshLayout;
        this.textViewEmpty = textViewEmpty;
    }
}
