/*
 * Handles a tap in the theme or language single-choice dialog. The row position picks an entry
 * from choices, the entry is applied only if it differs from the one selected when the dialog
 * opened, and the dialog is dismissed either way. A new theme is saved to preferences and state
 * and applied at once through ThemeApplier, while a new language only changes AppCompat's
 * application locales and leaves the store untouched.
 */
package app.settings2;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.belvetra.ui.settings.SettingsFragment;

import app.settings.AppLanguage;
import app.settings.AppTheme;
import app.settings.SettingsStore;
import app.theme.ThemeApplier;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeLanguageDialogListener implements android.content.DialogInterface.OnClickListener {

    // Mode 0 handles the theme dialog, any other mode the language dialog.
    private final int mode;
    private final Enum[] choices;   // holds either AppTheme[] or AppLanguage[]
    private final Enum selected;    // holds either AppTheme or AppLanguage
    private final SettingsFragment fragment;

    public ThemeLanguageDialogListener(Enum[] choices, Enum selected, SettingsFragment fragment, int mode) {
        this.mode     = mode;
        this.choices  = choices;
        this.selected = selected;
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Theme dialog
                SettingsFragment f = fragment;
                // The cast needs choices to have been created as an AppTheme[], as the settings
                // click listener does; a plain Enum[] would throw.
                AppTheme[] options = (AppTheme[]) choices;
                AppTheme theme = options[which];
                // Comparing by reference works for enum constants, and picking the theme that is
                // already current writes nothing.
                if (theme != (AppTheme) selected) {
                    SettingsViewModel vm2 = f.viewModel();
                    Intrinsics.checkNotNullParameter(theme, "theme");
                    SettingsStore store = vm2.settingsStorage;
                    store.getPrefs().edit().putString("app_theme", theme.getValue()).apply();
                    store.getMutableTheme().setValue(theme);
                    ThemeApplier.apply(theme);
                }
                dialog.dismiss();
                return;
            }
            default: {
                // Language dialog
                SettingsFragment f = fragment;
                AppLanguage[] options = (AppLanguage[]) choices;
                AppLanguage currentLang = (AppLanguage) selected;
                AppLanguage lang = options[which];
                if (lang != currentLang) {
                    f.viewModel();
                    Intrinsics.checkNotNullParameter(lang, "language");
                    // An empty tag becomes an empty locale list, which getCurrentLanguage later
                    // reports as SYSTEM; any other tag is parsed as a language tag list.
                    LocaleListCompat locales = lang.getTag().length() == 0
                            ? LocaleListCompat.getEmptyLocaleList()
                            : LocaleListCompat.forLanguageTags(lang.getTag());
                    Intrinsics.checkNotNull(locales);
                    AppCompatDelegate.setApplicationLocales(locales);
                }
                dialog.dismiss();
            }
        }
    }
}
