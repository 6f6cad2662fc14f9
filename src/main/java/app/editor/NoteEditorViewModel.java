package app.editor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.data.LoginRepository;

import com.belvetra.data.local.DraftStorage;
import com.belvetra.data.local.NoteDraft;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Keeps the current editor fields next to the values captured at load (the initial fields) and
 * compares the two. draftId is null for a new note and is passed to DraftStorage as the draft key.
 */
public final class NoteEditorViewModel extends ViewModel {
    public Long draftId;
    public final DraftStorage draftStorage;
    public final h3.V_2 editorState;
    public final h3.F_2 editorStateView;
    public final LoginRepository repository;
    public String initialTitle = "";
    public String initialContent = "";
    public String initialCategory = "";
    public boolean initialPinned = false;
    public final h3.V_2 titleState = h3.K_2.b("");
    public final h3.V_2 contentState = h3.K_2.b("");
    public final h3.V_2 categoryState = h3.K_2.b("");
    public final h3.V_2 pinnedState = h3.K_2.b(Boolean.FALSE);
    public final h3.V_2 dirtyState = h3.K_2.b(Boolean.FALSE);
    public final h3.V_2 categoryIdState = h3.K_2.b(0);
    public final h3.F_2 categoryIdStateView = new h3.F_2(this.categoryIdState);
    public final h3.F_2 categories;

    public NoteEditorViewModel(LoginRepository repository, DraftStorage draftStorage) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(draftStorage, "draftStorage");
        this.repository = repository;
        this.draftStorage = draftStorage;
        this.editorState = h3.K_2.b(InitialState.INSTANCE);
        this.editorStateView = new h3.F_2(this.editorState);
        this.categories = h3.K_2.j(repository.noteDao.getCategories(), ViewModelKt.getViewModelScope(this), new h3.S_2(), EmptyList.INSTANCE);
    }

    public final void saveNote(String title, String contentText, String categoryText, boolean pinned) {
        Intrinsics.checkNotNullParameter(contentText, "contentText");
        Intrinsics.checkNotNullParameter(categoryText, "categoryText");
        // Whitespace-only counts as blank, so a note whose title and content are both blank is
        // never saved.
        if (StringsKt.isBlank(title) && StringsKt.isBlank(contentText)) {
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveNoteCoroutine(this, title, contentText, categoryText, pinned, null));
    }

    public final void deleteNote() {
        Long draftId = this.draftId;
        // Both the draft under draftId and the draft under null are cleared. When draftId is null,
        // the same key is cleared twice.
        this.draftStorage.clearDraft(draftId);
        this.draftStorage.clearDraft(null);
        // Without a draftId no coroutine is launched, and the state moves straight to
        // ClearedState.
        if (draftId == null) {
            this.editorState.j(null, ClearedState.INSTANCE);
        } else {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteNoteCoroutine(this, draftId, null));
        }
    }

    public final void revertChanges() {
        this.draftStorage.clearDraft(this.draftId);
        this.draftStorage.clearDraft(null);
        // Both drafts are cleared first, then every field is restored to the values captured at
        // load.
        this.dirtyState.j(null, Boolean.FALSE);
        this.titleState.i(this.initialTitle);
        this.contentState.i(this.initialContent);
        this.categoryState.i(this.initialCategory);
        this.pinnedState.j(null, Boolean.valueOf(this.initialPinned));
    }

    public final boolean hasChanges(String title, String currentContent, String currentCategory, boolean pinned) {
        Intrinsics.checkNotNullParameter(currentContent, "currentContent");
        Intrinsics.checkNotNullParameter(currentCategory, "currentCategory");
        // A new note that is blank throughout and not pinned counts as unchanged. After that, any
        // exact difference counts. Example: with initialTitle "a", the title "a " is a change,
        // because only the blank check ignores whitespace.
        if (this.draftId == null && StringsKt.isBlank(title) && StringsKt.isBlank(currentContent) && StringsKt.isBlank(currentCategory) && !pinned) {
            return false;
        }
        return (title.equals(this.initialTitle) && currentContent.equals(this.initialContent) && currentCategory.equals(this.initialCategory) && pinned == this.initialPinned) ? false : true;
    }

    public final void saveDraft(String title, String contentText, String categoryText, boolean pinned) {
        Intrinsics.checkNotNullParameter(contentText, "contentText");
        Intrinsics.checkNotNullParameter(categoryText, "categoryText");
        // A draft that would be blank is removed instead of stored.
        if (StringsKt.isBlank(title) && StringsKt.isBlank(contentText)) {
            this.draftStorage.clearDraft(this.draftId);
        } else {
            this.draftStorage.saveDraft(this.draftId, new NoteDraft(title, contentText, categoryText, pinned, 0L, 16, null));
        }
    }

    public final void updateNote(String title, String content, String category, boolean pinned) {
        // Blanking both title and content never updates the note. Both drafts are cleared and the
        // state becomes ClearedState.
        if (StringsKt.isBlank(title) && StringsKt.isBlank(content)) {
            Long draftId = this.draftId;
            this.draftStorage.clearDraft(draftId);
            this.draftStorage.clearDraft(null);
            this.editorState.j(null, ClearedState.INSTANCE);
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateNoteCoroutine(this, title, content, category, pinned, null));
    }
}
