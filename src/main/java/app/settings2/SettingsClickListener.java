/*
 * Single click listener for every row of the settings screen, with mode choosing the row. The two
 * confirmation rows write the flipped switch value to preferences and to the store's mutable
 * state. The theme and language rows open single-choice dialogs built from enum entries and hand
 * the tap to ThemeLanguageDialogListener. The font size rows open the fragment's choice dialog
 * with a SettingsChoiceCallback, and any other mode handles the app lock switch through biometric
 * authentication.
 */
package app.settings2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belvetra.R;
import com.belvetra.data.auth.BiometricAuthHelper;
import com.belvetra.databinding.FragmentSettingsBinding;
import com.belvetra.ui.settings.SettingsFragment;

import app.settings.AppLanguage;
import app.settings.AppTheme;
import app.settings.FontSizePreset;
import app.settings.SettingsStore;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements android.view.View.OnClickListener {

    // Selects which settings row this listener handles.
    private final int mode;
    private final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int mode) {
        this.mode     = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                SettingsFragment f = fragment;
                SettingsViewModel vm = f.viewModel();
                FragmentSettingsBinding b = f.binding;
                // Throws if the fragment's binding is null.
                Intrinsics.checkNotNull(b);
                // The stored value is the opposite of the switch's checked state as read at click
                // time; for example, a checked switch stores false.
                boolean enabled = !b.saveOnExitSwitch.isChecked();
                SettingsStore store = vm.settingsStorage;
                store.getPrefs().edit().putBoolean("confirm_save_on_exit", enabled).apply();
                // The mutable state is set after the preference write, and the delete-note row
                // below follows the same two steps.
                store.getMutableConfirmSaveOnExit().setValue(enabled);
                return;
            }
            case 1: {
                SettingsFragment f = fragment;
                SettingsViewModel vm = f.viewModel();
                FragmentSettingsBinding b = f.binding;
                Intrinsics.checkNotNull(b);
                boolean enabled = !b.deleteNoteSwitch.isChecked();
                SettingsStore store = vm.settingsStorage;
                store.getPrefs().edit().putBoolean("confirm_delete_note", enabled).apply();
                store.getMutableConfirmDeleteNote().setValue(enabled);
                return;
            }
            case 2: {
                SettingsFragment f = fragment;
                // Labels are built in entry order, so label i and entry i describe the same theme,
                // which lets the dialog's row position index the choices array.
                List<AppTheme> allThemes = AppTheme.getEntries();
                String[] labels = new String[allThemes.size()];
                Iterator<AppTheme> it = allThemes.iterator();
                for (int i = 0; it.hasNext(); i++) {
                    labels[i] = f.getString(it.next().getLabelRes());
                }
                AppTheme selected = (AppTheme) f.viewModel().themeFlow.getValue();
                // indexOf yields -1 when the current theme is not among the entries, for example
                // when the flow holds null; the next line then preselects the first row.
                int checkedIndex = ArraysKt.indexOf(allThemes.toArray(new AppTheme[0]), selected);
                if (checkedIndex < 0) checkedIndex = 0;
                // A second entries list is turned into an AppTheme[] because
                // ThemeLanguageDialogListener casts its choices back to that exact array type.
                EnumEntries<AppTheme> allThemes2 = AppTheme.getEntries();
                new MaterialAlertDialogBuilder(f.requireContext())
                    .setTitle(R.string.theme_title)
                    .setSingleChoiceItems(labels, checkedIndex,
                        new ThemeLanguageDialogListener(allThemes2.toArray(new AppTheme[0]),
                            selected, f, 0))
                    .setPositiveButton(R.string.button_close, null)
                    .show();
                return;
            }
            case 3: {
                SettingsFragment f = fragment;
                // The current editor size preselects a row; mode 3 reaches the default branch of
                // SettingsChoiceCallback, which stores the editor font size.
                f.showChoiceDialog(R.string.editor_font_size_title,
                        (FontSizePreset) f.viewModel().editorFontSizeFlow.getValue(),
                        new SettingsChoiceCallback(f, 3));
                return;
            }
            case 4: {
                SettingsFragment f = fragment;
                // Mode 0 of SettingsChoiceCallback stores the card font size.
                f.showChoiceDialog(R.string.card_font_size_title,
                        (FontSizePreset) f.viewModel().cardFontSizeFlow.getValue(),
                        new SettingsChoiceCallback(f, 0));
                return;
            }
            case 5: {
                SettingsFragment f = fragment;
                List<AppLanguage> allLangs = AppLanguage.getEntries();
                String[] labels = new String[allLangs.size()];
                Iterator<AppLanguage> it = allLangs.iterator();
                for (int i = 0; it.hasNext(); i++) {
                    labels[i] = f.getString(it.next().getLabelRes());
                }
                // The current language comes from the application locales, not from the store, and
                // is SYSTEM when no entry matches.
                AppLanguage currentLang = SettingsViewModel.getCurrentLanguage();
                int checkedIndex = ArraysKt.indexOf(allLangs.toArray(new AppLanguage[0]), currentLang);
                if (checkedIndex < 0) checkedIndex = 0;
                // Mode 1 makes the listener treat the choices as an AppLanguage[] and apply the
                // pick as application locales.
                EnumEntries<AppLanguage> allLangs2 = AppLanguage.getEntries();
                new MaterialAlertDialogBuilder(f.requireContext())
                    .setTitle(R.string.language_title)
                    .setSingleChoiceItems(labels, checkedIndex,
                        new ThemeLanguageDialogListener(allLangs2.toArray(new AppLanguage[0]),
                            currentLang, f, 1))
                    .setPositiveButton(R.string.button_close, null)
                    .show();
                return;
            }
            default: {
                SettingsFragment f = fragment;
                FragmentSettingsBinding b = f.binding;
                Intrinsics.checkNotNull(b);
                // A checked switch means the tap asks to turn app lock off; the user must
                // authenticate first, and SettingsChoiceCallback mode 2 disables it only when the
                // result is true.
                if (b.appLockSwitch.isChecked()) {
                    BiometricAuthHelper helper = BiometricAuthHelper.INSTANCE;
                    FragmentActivity activity = f.requireActivity();
                    String title = f.getString(R.string.disable_app_lock_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    helper.authenticate(activity, title, f.getString(R.string.biometric_cancel),
                            new SettingsChoiceCallback(f, 2));
                } else {
                    BiometricAuthHelper helper = BiometricAuthHelper.INSTANCE;
                    // Turning app lock on needs a secured device; without one, only a message
                    // dialog is shown and the setting stays unchanged.
                    if (helper.isDeviceSecure(f.requireContext())) {
                        FragmentActivity activity = f.requireActivity();
                        String title = f.getString(R.string.enable_app_lock_title);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        helper.authenticate(activity, title, f.getString(R.string.biometric_cancel),
                                new SettingsChoiceCallback(f, 1));
                    } else {
                        new MaterialAlertDialogBuilder(f.requireContext())
                            .setTitle(R.string.app_lock_title)
                            .setMessage(R.string.biometric_unavailable)
                            .setNegativeButton(android.R.string.ok, null)
                            .show();
                    }
                }
            }
        }
    }
}
