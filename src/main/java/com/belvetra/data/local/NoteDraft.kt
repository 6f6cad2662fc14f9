package com.belvetra.data.local

/** An unsaved editor state, kept by [DraftStorage] until the note is saved or discarded. */
data class NoteDraft(
    val title: String,
    val content: String,
    val category: String,
    val isFavorite: Boolean,
    val timestamp: Long = System.currentTimeMillis()
)
