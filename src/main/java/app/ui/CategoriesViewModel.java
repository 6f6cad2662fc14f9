/*
 * Exposes the repository's category list and sync flag to the UI.
 */
package app.ui;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import app.notes.repository.NotesRepository;

public final class CategoriesViewModel extends ViewModel {
    public final StateFlow<java.util.List<String>> categories;
    public final StateFlow<Boolean> isSyncing;

    public CategoriesViewModel(NotesRepository repository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "repository");
        // Sharing stops 5000 ms after the last collector leaves and the cached value never
        // expires. Collectors see an empty list until the first database emission.
        this.categories = FlowKt.stateIn(repository.noteDao.getCategories(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000, Long.MAX_VALUE), CollectionsKt.emptyList());
        this.isSyncing = repository.syncing;
    }
}
