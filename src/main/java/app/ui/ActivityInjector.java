package app.ui;

import com.belvetra.ui.MainActivity;

/** Fills MainActivity's injected fields from the activity's component. */
public interface ActivityInjector {
    void injectMainActivity(MainActivity activity);
}
