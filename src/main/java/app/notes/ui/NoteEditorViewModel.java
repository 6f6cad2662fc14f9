/*
 * Holds the editor's note fields and UI state. stateFlow starts at InitialState, and state wraps
 * it for readers. loadNote and saveNote either set ClearedState directly or hand a
 * LoadNoteCoroutine or SaveNoteCoroutine to e3.y_2.o. categoriesState is built once, at
 * construction, from the repository's category query.
 */
package app.notes.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;

import app.notes.repository.NotesRepository;

import h3.F_2;
import h3.K_2;
import h3.S_2;
import h3.V_2;

public final class NoteEditorViewModel extends ViewModel {
    public final NotesRepository repository;
    public final V_2 stateFlow;
    public final F_2 state;
    /**
     * A null noteId makes loadNote skip the repository and set ClearedState, so it must be
     * assigned before loadNote for an existing note.
     */
    public Long noteId;
    public String title;
    public String body;
    public String category;
    public final V_2 titleFlow;
    public final V_2 bodyFlow;
    public final V_2 categoryFlow;
    public final V_2 savingFlow;
    public boolean isSaving;
    public final F_2 categoriesState;

    public NoteEditorViewModel(NotesRepository repository) {
        super();
        this.repository = repository;
        this.stateFlow = K_2.b(InitialState.INSTANCE);
        this.state = new F_2(this.stateFlow);
        // The plain title, body and category fields and their flows all start as empty strings,
        // and savingFlow starts as false.
        this.title = "";
        this.body = "";
        this.category = "";
        this.titleFlow = K_2.b("");
        this.bodyFlow = K_2.b("");
        this.categoryFlow = K_2.b("");
        this.savingFlow = K_2.b(Boolean.FALSE);
        // Built in the constructor from repository.noteDao.getCategories(), so the repository must
        // already be usable when the view model is created.
        this.categoriesState = K_2.j(
                repository.noteDao.getCategories(),
                W_2.f(this),
                new S_2(),
                H2.w_2.b
        );
    }

    public final void loadNote() {
        Long id = this.noteId;
        // Example: a new note with noteId null results in stateFlow holding ClearedState, and no
        // coroutine is created.
        if (id == null) {
            ClearedState clearedState = ClearedState.INSTANCE;
            V_2 mutableStateFlow = this.stateFlow;
            mutableStateFlow.j(null, clearedState);
            return;
        }
        // The coroutine gets the ID captured in the local, so reassigning noteId later does not
        // change which note a running load targets.
        e3.y_2.o(W_2.f(this), null, null, new LoadNoteCoroutine(this, id, null), 3);
    }

    public final void saveNote(String title, String body, String categoryName, boolean isAutoSave) {
        // When c3.j_2.y0 holds for both title and body, nothing is saved and state becomes
        // ClearedState. If either check fails, all four arguments, including isAutoSave, go to
        // SaveNoteCoroutine.
        if (c3.j_2.y0(title) && c3.j_2.y0(body)) {
            ClearedState clearedState = ClearedState.INSTANCE;
            V_2 mutableStateFlow = this.stateFlow;
            mutableStateFlow.j(null, clearedState);
            return;
        }
        e3.y_2.o(W_2.f(this), null, null, new SaveNoteCoroutine(this, title, body, categoryName, isAutoSave, null), 3);
    }
}
