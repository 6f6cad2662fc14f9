/*
 * Flow collector that copies each emitted settings value into one view of the settings screen,
 * with mode picking the view. Boolean values set switches, while AppTheme and FontSizePreset
 * values are shown through their label string resources.
 */
package app.settings2;

import com.belvetra.ui.settings.SettingsFragment;

import app.settings.AppTheme;
import app.settings.FontSizePreset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsUiCollector implements FlowCollector {

    // Mode selects which settings view is updated from the collected value.
    private final int mode;
    private final SettingsFragment fragment;

    public SettingsUiCollector(SettingsFragment fragment, int mode) {
        this.mode     = mode;
        this.fragment = fragment;
    }

    @Override
    public Object emit(Object val, Continuation cont) {
        // A value of the wrong type for the mode throws ClassCastException, and binding is read
        // without a null check.
        switch (mode) {
            case 0:
                fragment.binding.saveOnExitSwitch.setChecked(((Boolean) val).booleanValue());
                // emit returns Unit at once, so collection never suspends here.
                return Unit.INSTANCE;
            case 1:
                fragment.binding.deleteNoteSwitch.setChecked(((Boolean) val).booleanValue());
                return Unit.INSTANCE;
            case 2:
                fragment.binding.themeValue.setText(
                        fragment.getString(((AppTheme) val).getLabelRes()));
                return Unit.INSTANCE;
            case 3:
                fragment.binding.editorFontValue.setText(
                        fragment.getString(((FontSizePreset) val).getLabelRes()));
                return Unit.INSTANCE;
            case 4:
                fragment.binding.cardFontValue.setText(
                        fragment.getString(((FontSizePreset) val).getLabelRes()));
                return Unit.INSTANCE;
            // Every mode above 4 lands here and drives the app lock switch.
            default:
                fragment.binding.appLockSwitch.setChecked(((Boolean) val).booleanValue());
                return Unit.INSTANCE;
        }
    }
}
