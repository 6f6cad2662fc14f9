/*
 * Application that builds the dependency component, takes the worker factory and settings store
 * from it, and at startup applies dynamic colors and the saved theme. onCreate must call
 * initialize first, because the theme step reads settingsStorage and the WorkManager configuration
 * hands over workerFactory, and both stay null until initialize has run.
 */
package com.belvetra;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import androidx.work.Configuration;
import androidx.work.WorkerFactory;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Application;
import android.content.SharedPreferences;

import app.di.ApplicationComponent;
import app.settings.AppTheme;
import app.settings.SettingsStore;
import app.theme.ThemeApplier;

import com.google.android.material.color.DynamicColors;

public final class BelveTraApp extends Application implements GeneratedComponentManager<Object>, Configuration.Provider {
    public SettingsStore settingsStorage;
    public boolean initialized = false;
    /**
     * The lambda builds the component with this application as its context module. The manager
     * creates it on first request and reuses it, so initialize and generatedComponent see the same
     * component.
     */
    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(() -> new ApplicationComponent(new ApplicationContextModule(this)));
    public WorkerFactory workerFactory;

    public final void initialize() {
        // The flag stops a second call from fetching the dependencies again, but the
        // super.onCreate call below still runs on every call.
        if (!this.initialized) {
            this.initialized = true;
            ApplicationComponent component = (ApplicationComponent) this.componentHolder.generatedComponent();
            this.workerFactory = (WorkerFactory) component.workerFactoryProvider.get();
            this.settingsStorage = (SettingsStore) component.preferencesProvider.get();
        }
        super.onCreate();
    }

    @Override // android.app.Application
    public final void onCreate() {
        initialize();
        DynamicColors.applyToActivitiesIfAvailable(this);
        SharedPreferences preferences = this.settingsStorage.getPrefs();
        // When nothing was saved under "app_theme", the default theme's value is used before
        // AppTheme.from converts it.
        ThemeApplier.apply(AppTheme.from(preferences.getString("app_theme", AppTheme.DEFAULT.getValue())));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return this.componentHolder.generatedComponent();
    }

    /** WorkManager starts on demand with this configuration, so SyncWorker gets its repository. */
    @Override // androidx.work.Configuration.Provider
    public final Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(this.workerFactory).build();
    }
}
