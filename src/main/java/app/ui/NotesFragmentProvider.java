/*
 * Zero-argument function that returns the fragment given at construction; every kind yields that
 * same fragment.
 */
package app.ui;

import com.belvetra.ui.notes.NotesFragment;

public final class NotesFragmentProvider extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final NotesFragment fragment;

    public NotesFragmentProvider(NotesFragment notesFragment, int kind) {
        // The Lambda superclass receives arity 0, matching the zero-argument invoke.
        super(0);
        this.kind = kind;
        this.fragment = notesFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment;
            default:
                return this.fragment;
        }
    }
}
