/*
 * Turns each settings flow of SettingsViewModel into a coroutine body that shows it on the
 * settings screen. Each subclass pairs one flow with a fixed mode number, from 0 for the
 * save-on-exit confirmation through 5 for the app lock. The shared invoke collects that flow into
 * a SettingsUiCollector built with the fragment and that mode.
 */
package app.settings2;

import com.belvetra.ui.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The jobs SettingsCollectorLauncher starts: each shows one setting of the view model on the
 * settings screen (through SettingsUiCollector in the given mode) while the screen is started.
 */
abstract class SettingsFlowJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final SettingsFragment fragment;
    /**
     * Tells SettingsUiCollector which setting the values belong to, and is fixed by each subclass.
     */
    private final int mode;

    SettingsFlowJob(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * The flow returned here and the mode given to super must name the same setting, because
     * nothing checks the pairing.
     */
    abstract StateFlow flow(SettingsViewModel viewModel);

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The view model is looked up at each start. A StateFlow delivers its current value first
        // and never completes, so the stored setting shows at once and collect returns only on
        // cancellation.
        return flow(fragment.viewModel()).collect(new SettingsUiCollector(fragment, mode), continuation);
    }
}

final class ConfirmSaveOnExitCollector extends SettingsFlowJob {
    ConfirmSaveOnExitCollector(SettingsFragment fragment, Continuation<?> continuation) { super(fragment, 0); }
    @Override StateFlow flow(SettingsViewModel viewModel) { return viewModel.confirmSaveOnExitFlow; }
}

final class ConfirmDeleteNoteCollector extends SettingsFlowJob {
    ConfirmDeleteNoteCollector(SettingsFragment fragment, Continuation<?> continuation) { super(fragment, 1); }
    @Override StateFlow flow(SettingsViewModel viewModel) { return viewModel.confirmDeleteNoteFlow; }
}

final class ThemeCollector extends SettingsFlowJob {
    ThemeCollector(SettingsFragment fragment, Continuation<?> continuation) { super(fragment, 2); }
    @Override StateFlow flow(SettingsViewModel viewModel) { return viewModel.themeFlow; }
}

final class EditorFontSizeCollector extends SettingsFlowJob {
    EditorFontSizeCollector(SettingsFragment fragment, Continuation<?> continuation) { super(fragment, 3); }
    @Override StateFlow flow(SettingsViewModel viewModel) { return viewModel.editorFontSizeFlow; }
}

final class CardFontSizeCollector extends SettingsFlowJob {
    CardFontSizeCollector(SettingsFragment fragment, Continuation<?> continuation) { super(fragment, 4); }
    @Override StateFlow flow(SettingsViewModel viewModel) { return viewModel.cardFontSizeFlow; }
}

/** Shows the app lock setting on its switch. */
final class AppLockCollector extends SettingsFlowJob {
    AppLockCollector(SettingsFragment fragment, Continuation<?> continuation) { super(fragment, 5); }
    @Override StateFlow flow(SettingsViewModel viewModel) { return viewModel.appLockFlow; }
}
