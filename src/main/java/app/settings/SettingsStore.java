/*
 * Holds lazily built app settings: one SharedPreferences plus a read-only StateFlow and a
 * MutableStateFlow for each of six settings. These cover save-on-exit and delete confirmations,
 * theme, editor and card font sizes, and app lock. Each Lazy wraps a SettingsInitializer given
 * this store and an integer selector, and nothing is built until a getter first calls getValue.
 * Getters only cast the cached value to the expected type.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class SettingsStore {

    /**
     * Each Lazy caches its value after the first successful getValue, so later calls return the
     * same instance.
     */
    public final Lazy prefs;
    public final Lazy confirmSaveOnExit;
    public final Lazy confirmDeleteNote;
    public final Lazy theme;
    public final Lazy editorFontSize;
    public final Lazy cardFontSize;
    public final Lazy appLockEnabled;
    public final Lazy mutableConfirmSaveOnExit;
    public final Lazy mutableConfirmDeleteNote;
    public final Lazy mutableTheme;
    public final Lazy mutableEditorFontSize;
    public final Lazy mutableCardFontSize;
    public final Lazy mutableAppLockEnabled;
    public final Context context;

    public SettingsStore(Context context) {
        // Selector 0 builds the preferences, 7 to 12 the read-only flows and 1 to 6 the mutable
        // flows, each range in the same setting order.
        this.prefs = LazyKt.lazy(new SettingsInitializer(this, 0));
        this.confirmSaveOnExit = LazyKt.lazy(new SettingsInitializer(this, 7));
        this.confirmDeleteNote = LazyKt.lazy(new SettingsInitializer(this, 8));
        this.theme = LazyKt.lazy(new SettingsInitializer(this, 9));
        this.editorFontSize = LazyKt.lazy(new SettingsInitializer(this, 10));
        this.cardFontSize = LazyKt.lazy(new SettingsInitializer(this, 11));
        this.appLockEnabled = LazyKt.lazy(new SettingsInitializer(this, 12));
        this.mutableConfirmSaveOnExit = LazyKt.lazy(new SettingsInitializer(this, 1));
        this.mutableConfirmDeleteNote = LazyKt.lazy(new SettingsInitializer(this, 2));
        this.mutableTheme = LazyKt.lazy(new SettingsInitializer(this, 3));
        this.mutableEditorFontSize = LazyKt.lazy(new SettingsInitializer(this, 4));
        this.mutableCardFontSize = LazyKt.lazy(new SettingsInitializer(this, 5));
        this.mutableAppLockEnabled = LazyKt.lazy(new SettingsInitializer(this, 6));
        // Assigned after the Lazy fields are created; since no initializer runs before getValue,
        // one that reads context after construction finds it set.
        this.context = context;
    }

    /**
     * Fails the null check when the produced value is null, and fails the cast when it is not
     * SharedPreferences.
     */
    public final SharedPreferences getPrefs() {
        Object value = this.prefs.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    /**
     * Each cast is checked only against the raw type, so an initializer that yields the wrong kind
     * of value fails here with ClassCastException.
     */
    public final StateFlow getConfirmSaveOnExit() { return (StateFlow) confirmSaveOnExit.getValue(); }
    public final StateFlow getConfirmDeleteNote() { return (StateFlow) confirmDeleteNote.getValue(); }
    public final StateFlow getTheme() { return (StateFlow) theme.getValue(); }
    public final StateFlow getEditorFontSize() { return (StateFlow) editorFontSize.getValue(); }
    public final StateFlow getCardFontSize() { return (StateFlow) cardFontSize.getValue(); }
    public final StateFlow getAppLockEnabled() { return (StateFlow) appLockEnabled.getValue(); }
    /**
     * These return the writable flows, and a value set on one is visible to every holder of that
     * same cached instance.
     */
    public final MutableStateFlow getMutableConfirmSaveOnExit() { return (MutableStateFlow) mutableConfirmSaveOnExit.getValue(); }
    public final MutableStateFlow getMutableConfirmDeleteNote() { return (MutableStateFlow) mutableConfirmDeleteNote.getValue(); }
    public final MutableStateFlow getMutableTheme() { return (MutableStateFlow) mutableTheme.getValue(); }
    public final MutableStateFlow getMutableEditorFontSize() { return (MutableStateFlow) mutableEditorFontSize.getValue(); }
    public final MutableStateFlow getMutableCardFontSize() { return (MutableStateFlow) mutableCardFontSize.getValue(); }
    public final MutableStateFlow getMutableAppLockEnabled() { return (MutableStateFlow) mutableAppLockEnabled.getValue(); }
}
