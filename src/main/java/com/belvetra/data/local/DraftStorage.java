/*
 * Keeps unsaved editor drafts in a private SharedPreferences file, as five entries per note under
 * a prefix from draftKey. The content entry marks whether a draft exists: getDraft and hasDraft
 * look only at it, while saveDraft and clearDraft write or remove all five together. Writes use
 * apply, so they reach disk asynchronously, though reads on the same instance see them at once.
 */
package com.belvetra.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;

public class DraftStorage {

    private static final String PREFS_NAME = "belvetra_editor_drafts";
    private static final String KEY_NEW_NOTE = "draft_new_note";

    private final Context context;
    private final SharedPreferences injectedPrefs;

    @Inject
    public DraftStorage(@ApplicationContext @NonNull Context context) {
        this.context = context;
        this.injectedPrefs = null;
    }

    /** Accepts a SharedPreferences instance directly. */
    public DraftStorage(SharedPreferences prefs) {
        this.context = null;
        this.injectedPrefs = prefs;
    }

    /**
     * Resolved on first use; an injected instance takes priority over the context-backed file.
     */
    private final Lazy prefs = LazyKt.lazy(() -> createPrefs());

    private SharedPreferences createPrefs() {
        if (injectedPrefs != null) {
            return injectedPrefs;
        }
        if (context == null) {
            throw new IllegalStateException("Context is required for SharedPreferences access");
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    /**
     * null and -1 both stand for a note without an id and share the "draft_new_note" prefix; id 42
     * gives "draft_42", so its content lives under "draft_42_content".
     */
    private String draftKey(@Nullable Long noteId) {
        if (noteId == null || noteId == -1) {
            return KEY_NEW_NOTE;
        }
        return "draft_" + noteId;
    }

    /**
     * A missing title or category reads as an empty string, favorite as false and timestamp as 0;
     * only missing content yields null.
     */
    @Nullable
    public NoteDraft getDraft(@Nullable Long noteId) {
        String key = draftKey(noteId);
        String content = getPrefs().getString(key + "_content", null);
        if (content == null) {
            return null;
        }
        String title = getPrefs().getString(key + "_title", "");
        String category;
        if (title == null) {
            title = "";
        }
        category = getPrefs().getString(key + "_category", "");
        if (category == null) {
            category = "";
        }
        return new NoteDraft(
                title,
                content,
                category,
                getPrefs().getBoolean(key + "_favorite", false),
                getPrefs().getLong(key + "_timestamp", 0)
        );
    }

    public void saveDraft(@Nullable Long noteId, @NonNull NoteDraft draft) {
        String key = draftKey(noteId);
        getPrefs().edit()
                .putString(key + "_title", draft.getTitle())
                .putString(key + "_content", draft.getContent())
                .putString(key + "_category", draft.getCategory())
                .putBoolean(key + "_favorite", draft.isFavorite())
                .putLong(key + "_timestamp", draft.getTimestamp())
                .apply();
    }

    public void clearDraft(@Nullable Long noteId) {
        String key = draftKey(noteId);
        getPrefs().edit()
                .remove(key + "_title")
                .remove(key + "_content")
                .remove(key + "_category")
                .remove(key + "_favorite")
                .remove(key + "_timestamp")
                .apply();
    }

    /**
     * True whenever a content entry exists, even an empty string, which is exactly when getDraft
     * returns non-null.
     */
    public boolean hasDraft(@Nullable Long noteId) {
        String key = draftKey(noteId);
        return getPrefs().contains(key + "_content");
    }
}
