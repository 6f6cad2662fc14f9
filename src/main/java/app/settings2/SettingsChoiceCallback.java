/*
 * Kotlin one-argument callback whose mode fixes what the received value means: a FontSizePreset to
 * store as the card or editor size, or a Boolean that enables or disables app lock, and only when
 * it is true.
 */
package app.settings2;

import com.belvetra.ui.settings.SettingsFragment;

import app.settings.FontSizePreset;
import app.settings.SettingsStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsChoiceCallback implements Function1 {

    // 0: card font size, 1: enable app lock, 2: disable app lock, other: editor font size.
    private final int mode;
    private final SettingsFragment fragment;

    public SettingsChoiceCallback(SettingsFragment fragment, int mode) {
        this.mode     = mode;
        this.fragment = fragment;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object val) {
        // Any mode other than 0, 1 or 2 is the editor font size; the settings click listener
        // passes 3 for that.
        switch (mode) {
            case 0: {
                FontSizePreset preset = (FontSizePreset) val;
                // Throws if the dialog hands over null, before anything is written.
                Intrinsics.checkNotNullParameter(preset, "selectedPreset");
                SettingsViewModel vm = fragment.viewModel();
                SettingsStore store = vm.settingsStorage;
                // The preset's string value goes to preferences first, then the same preset is
                // pushed into the store's mutable state.
                store.getPrefs().edit().putString("card_font_size", preset.getValue()).apply();
                store.getMutableCardFontSize().setValue(preset);
                return Unit.INSTANCE;
            }
            case 1:
                // A false result leaves app lock as it was.
                if (((Boolean) val).booleanValue()) fragment.viewModel().setAppLockEnabled(true);
                return Unit.INSTANCE;
            case 2:
                if (((Boolean) val).booleanValue()) fragment.viewModel().setAppLockEnabled(false);
                return Unit.INSTANCE;
            default: {
                FontSizePreset preset = (FontSizePreset) val;
                Intrinsics.checkNotNullParameter(preset, "selectedPreset");
                SettingsViewModel vm = fragment.viewModel();
                SettingsStore store = vm.settingsStorage;
                store.getPrefs().edit().putString("editor_font_size", preset.getValue()).apply();
                store.getMutableEditorFontSize().setValue(preset);
                return Unit.INSTANCE;
            }
        }
    }
}
