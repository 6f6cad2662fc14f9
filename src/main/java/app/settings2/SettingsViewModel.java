/*
 * View model for the settings screen that exposes the store's state flows as fields for collectors
 * and dialogs, and keeps the store itself for writes. Its app lock write puts the preference first
 * and then the mutable state, the same order the listeners use. getCurrentLanguage is static and
 * reads AppCompat's application locales rather than any stored value.
 */
package app.settings2;

import com.belvetra.data.auth.TokenStorage;

import app.settings.AppLanguage;
import app.settings.SettingsStore;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;

import androidx.core.os.LocaleListCompat;
import androidx.appcompat.app.AppCompatDelegate;
import kotlin.text.StringsKt;

public final class SettingsViewModel extends androidx.lifecycle.ViewModel {
    public final StateFlow cardFontSizeFlow;
    public final StateFlow confirmDeleteNoteFlow;
    public final StateFlow confirmSaveOnExitFlow;
    public final StateFlow editorFontSizeFlow;
    public final StateFlow appLockFlow;
    public final SettingsStore settingsStorage;
    public final StateFlow themeFlow;
    public final TokenStorage tokenStorage;

    public SettingsViewModel(SettingsStore settingsStore, TokenStorage tokenStorage) {
        // If either argument is null, this throws before any field is set.
        Intrinsics.checkNotNullParameter(settingsStore, "settingsStorage");
        Intrinsics.checkNotNullParameter(tokenStorage, "tokenStorage");
        this.settingsStorage = settingsStore;
        this.tokenStorage = tokenStorage;
        // Each flow is fetched from the store once, at construction.
        this.confirmSaveOnExitFlow = settingsStore.getConfirmSaveOnExit();
        this.confirmDeleteNoteFlow = settingsStore.getConfirmDeleteNote();
        this.themeFlow = settingsStore.getTheme();
        this.editorFontSizeFlow = settingsStore.getEditorFontSize();
        this.cardFontSizeFlow = settingsStore.getCardFontSize();
        this.appLockFlow = settingsStore.getAppLockEnabled();
    }

    // Maps the first application locale to a known language, falling back to SYSTEM.
    public static AppLanguage getCurrentLanguage() {
        LocaleListCompat localeListCompat = AppCompatDelegate.getApplicationLocales();
        Intrinsics.checkNotNullExpressionValue(localeListCompat, "getApplicationLocales(...)");
        // An empty locale list maps to SYSTEM; the language dialog sets an empty list for an entry
        // with an empty tag, which leads here.
        if (localeListCompat.isEmpty()) {
            return AppLanguage.SYSTEM;
        }
        // Only the first locale is considered, and any later ones are ignored.
        Locale locale = localeListCompat.get(0);
        if (locale == null) {
            return AppLanguage.SYSTEM;
        }
        String language = locale.getLanguage();
        if (language != null) {
            if (!StringsKt.isBlank(language)) {
                // Linear search for the first entry whose tag equals the language code, ignoring
                // case; for example, a locale of fr-CA gives fr, which matches a tag of FR or fr
                // but not fr-CA.
                Iterator<AppLanguage> it = AppLanguage.getEntries().iterator();
                java.lang.Object next = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    java.lang.Object next2 = it.next();
                    if (((AppLanguage) next2).getTag().equalsIgnoreCase(language)) {
                        next = next2;
                        break;
                    }
                }
                AppLanguage appLanguage2 = (AppLanguage) next;
                if (appLanguage2 != null) {
                    return appLanguage2;
                }
                return AppLanguage.SYSTEM;
            }
        }
        return AppLanguage.SYSTEM;
    }

    public final void setAppLockEnabled(boolean enabled) {
        // The preference is written with apply, which saves in the background, and then the
        // store's mutable state is set to the same value.
        this.settingsStorage.getPrefs().edit().putBoolean("app_lock_enabled", enabled).apply();
        this.settingsStorage.getMutableAppLockEnabled().setValue(Boolean.valueOf(enabled));
    }
}
