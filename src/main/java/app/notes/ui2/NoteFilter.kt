package app.notes.ui2

/** Which notes the list shows: [AllFilter], [FavoritesFilter], [ByCategoryFilter] or [SearchFilter]. */
abstract class NoteFilter

object AllFilter : NoteFilter()

object FavoritesFilter : NoteFilter()

/** What the list screen shows: [LoadingState], [EmptyState], [SuccessState] or [ErrorState]. */
abstract class UiState
