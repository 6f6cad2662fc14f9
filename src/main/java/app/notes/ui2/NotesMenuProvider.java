package app.notes.ui2;

import com.belvetra.ui.notes.NotesFragment;

import menuhost.MenuCallbacks;

import toolbar.MenuItemCallback;

/**
 * Keeps the fragment for both menu callback interfaces it implements.
 */
public final class NotesMenuProvider implements MenuCallbacks, MenuItemCallback {
    public final NotesFragment fragment;

    public NotesMenuProvider(NotesFragment fragment) {
        this.fragment = fragment;
    }
}
