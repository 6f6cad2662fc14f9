package app.di;

import app.notes.ui.NoteEditorFragmentInjector;
import app.notes.ui.NoteFragmentInjector;
import app.notes.ui.NotesFragmentInjector;

import app.notes.ui2.NoteListFragmentInjector;

import app.settings2.SettingsFragmentInjector;

/**
 * One object serves as the injector for all five listed fragment types. It keeps both parents so
 * it can reach application-wide and activity-level objects.
 */
public final class FragmentComponent implements NotesFragmentInjector, NoteFragmentInjector, NoteEditorFragmentInjector,
        NoteListFragmentInjector, SettingsFragmentInjector, B2.b_2, E2.a_2 {
   public final ApplicationComponent parent;
   public final AppComponent parentComponent;

   public FragmentComponent(ApplicationComponent parent, AppComponent parentComponent) {
      this.parent = parent;
      this.parentComponent = parentComponent;
   }
}
