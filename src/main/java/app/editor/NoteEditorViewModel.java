/*
 * Holds one editor screen's note state: the editable title, content, category and pinned flows,
 * the initial* baseline they are compared against, and editorState, which is exposed read-only as
 * editorStateView. Saving, deleting and save-and-exit launch jobs in viewModelScope, while draft
 * clearing and the blank-note paths run synchronously on the caller's thread. Drafts are stored
 * under draftId, and delete, revert and the blank save-and-exit path also clear the draft stored
 * under null.
 */
package app.editor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.notes.repository.NotesRepository;

import com.belvetra.data.local.DraftStorage;
import com.belvetra.data.local.NoteDraft;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NoteEditorViewModel extends ViewModel {
    /**
     * Key for the draft store and the id passed to the delete job. When it is null, deleteNote
     * skips the job, and hasChanges treats an all-blank, unpinned form as unchanged.
     */
    public Long draftId;
    public final DraftStorage draftStorage;
    public final MutableStateFlow<EditorState> editorState;
    public final StateFlow<EditorState> editorStateView;
    public final NotesRepository repository;
    /**
     * Baseline that hasChanges compares against and revertChanges restores; it starts empty and
     * unpinned.
     */
    public String initialTitle = "";
    public String initialContent = "";
    public String initialCategory = "";
    public boolean initialPinned = false;
    public final MutableStateFlow<String> titleState = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<String> contentState = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<String> categoryState = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<Boolean> pinnedState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Boolean> dirtyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Integer> categoryIdState = StateFlowKt.MutableStateFlow(0);
    public final StateFlow<Integer> categoryIdStateView = FlowKt.asStateFlow(this.categoryIdState);
    public final StateFlow<java.util.List<String>> categories;

    public NoteEditorViewModel(NotesRepository repository, DraftStorage draftStorage) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(draftStorage, "draftStorage");
        this.repository = repository;
        this.draftStorage = draftStorage;
        this.editorState = StateFlowKt.MutableStateFlow(InitialState.INSTANCE);
        this.editorStateView = FlowKt.asStateFlow(this.editorState);
        // Category list shared from the DAO while it is collected. It stays active for 5 s after
        // the last subscriber leaves, so short gaps between subscribers do not restart the
        // upstream, and it starts as an empty list whose last value never expires.
        this.categories = FlowKt.stateIn(repository.noteDao.getCategories(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000, Long.MAX_VALUE), EmptyList.INSTANCE);
    }

    public final void saveNote(String title, String contentText, String categoryText, boolean pinned) {
        Intrinsics.checkNotNullParameter(contentText, "contentText");
        Intrinsics.checkNotNullParameter(categoryText, "categoryText");
        // When title and content are both blank, nothing is launched; if either one has text, the
        // save job starts.
        if (StringsKt.isBlank(title) && StringsKt.isBlank(contentText)) {
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SaveNoteJobKt.saveNoteJob(this, title, contentText, categoryText, pinned, continuation));
    }

    public final void deleteNote() {
        Long draftId = this.draftId;
        this.draftStorage.clearDraft(draftId);
        this.draftStorage.clearDraft(null);
        if (draftId == null) {
            // With no draftId, nothing is deleted in the repository, and the state moves straight
            // to ClearedState.
            this.editorState.setValue(ClearedState.INSTANCE);
        } else {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EditorJobsKt.deleteNoteJob(this, draftId, continuation));
        }
    }

    public final void revertChanges() {
        this.draftStorage.clearDraft(this.draftId);
        this.draftStorage.clearDraft(null);
        // Afterwards each flow equals its baseline, so hasChanges on the flow values returns
        // false.
        this.dirtyState.setValue(Boolean.FALSE);
        this.titleState.setValue(this.initialTitle);
        this.contentState.setValue(this.initialContent);
        this.categoryState.setValue(this.initialCategory);
        this.pinnedState.setValue(Boolean.valueOf(this.initialPinned));
    }

    public final boolean hasChanges(String title, String currentContent, String currentCategory, boolean pinned) {
        Intrinsics.checkNotNullParameter(currentContent, "currentContent");
        Intrinsics.checkNotNullParameter(currentCategory, "currentCategory");
        // Example: with draftId null, title "", content " ", category "" and unpinned, the result
        // is false even if the baseline differs. With draftId set, any single field that differs
        // from its baseline, such as pinned true against initialPinned false, gives true.
        if (this.draftId == null && StringsKt.isBlank(title) && StringsKt.isBlank(currentContent) && StringsKt.isBlank(currentCategory) && !pinned) {
            return false;
        }
        return (title.equals(this.initialTitle) && currentContent.equals(this.initialContent) && currentCategory.equals(this.initialCategory) && pinned == this.initialPinned) ? false : true;
    }

    public final void saveDraft(String title, String contentText, String categoryText, boolean pinned) {
        Intrinsics.checkNotNullParameter(contentText, "contentText");
        Intrinsics.checkNotNullParameter(categoryText, "categoryText");
        // A form with blank text but a category or pin is not kept: the draft stored for draftId
        // is cleared instead.
        if (StringsKt.isBlank(title) && StringsKt.isBlank(contentText)) {
            this.draftStorage.clearDraft(this.draftId);
        } else {
            this.draftStorage.saveDraft(this.draftId, new NoteDraft(title, contentText, categoryText, pinned, System.currentTimeMillis()));
        }
    }

    public final void saveAndExit(String title, String content, String category, boolean pinned) {
        // Blank input is discarded synchronously: the drafts are cleared and ClearedState is set
        // without launching a job.
        if (StringsKt.isBlank(title) && StringsKt.isBlank(content)) {
            Long draftId = this.draftId;
            this.draftStorage.clearDraft(draftId);
            this.draftStorage.clearDraft(null);
            this.editorState.setValue(ClearedState.INSTANCE);
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EditorJobsKt.saveAndExitJob(this, title, content, category, pinned, continuation));
    }
}
