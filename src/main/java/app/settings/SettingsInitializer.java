/*
 * Builds one lazily created value of SettingsStore, chosen by the index it was made with: the
 * preferences file, a mutable flow seeded from a stored setting, or a read-only view over one of
 * those flows. Each call builds a new object, so a second call for the same index gives a separate
 * flow.
 */
package app.settings;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Builds SettingsStore's lazy value number index: 0 the preferences, 1-6 the settings as mutable
 * flows (read from the preferences, with their defaults), 7-12 read-only views of those flows.
 */
final class SettingsInitializer implements Function0<Object> {
    private final SettingsStore store;
    private final int index;

    SettingsInitializer(SettingsStore store, int index) {
        this.store = store;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0: return store.context.getSharedPreferences("belvetra_settings", Context.MODE_PRIVATE);
            // Missing keys take these defaults: both confirmations on and the app lock off.
            case 1: return StateFlowKt.MutableStateFlow(store.getPrefs().getBoolean("confirm_save_on_exit", true));
            case 2: return StateFlowKt.MutableStateFlow(store.getPrefs().getBoolean("confirm_delete_note", true));
            // The stored string goes through from, so both a missing key and an unknown string end
            // as the default.
            case 3: return StateFlowKt.MutableStateFlow(AppTheme.from(store.getPrefs().getString("app_theme", AppTheme.DEFAULT.getValue())));
            case 4: return StateFlowKt.MutableStateFlow(FontSizePreset.from(store.getPrefs().getString("editor_font_size", FontSizePreset.DEFAULT.getValue())));
            case 5: return StateFlowKt.MutableStateFlow(FontSizePreset.from(store.getPrefs().getString("card_font_size", FontSizePreset.DEFAULT.getValue())));
            case 6: return StateFlowKt.MutableStateFlow(store.getPrefs().getBoolean("app_lock_enabled", false));
            // Index n wraps the mutable flow at index n-6, so this view shows whatever is written
            // to that flow.
            case 7: return FlowKt.asStateFlow(store.getMutableConfirmSaveOnExit());
            case 8: return FlowKt.asStateFlow(store.getMutableConfirmDeleteNote());
            case 9: return FlowKt.asStateFlow(store.getMutableTheme());
            case 10: return FlowKt.asStateFlow(store.getMutableEditorFontSize());
            case 11: return FlowKt.asStateFlow(store.getMutableCardFontSize());
            // Index 12, and any index not listed above, yields the app lock view.
            default: return FlowKt.asStateFlow(store.getMutableAppLockEnabled());
        }
    }
}
