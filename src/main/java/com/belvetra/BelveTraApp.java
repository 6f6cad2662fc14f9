package com.belvetra;

import holder.ErrorState;

import workconfig.WorkConfigProvider;

import components.ComponentProvider;

import android.app.Application;
import android.content.SharedPreferences;

import listeners.NotesSearchListener;

import j0.a_2;

import java.util.Collections;

import appstate.InitialLoginState;
import appstate.LoginUrlState;

import settings.SettingsStorage;
import settings.ThemeSettings;

import lifecycle.ActivityLifecycleTracker;
import lifecycle.LifecycleMappings;

import theme.ThemeManager;

public final class BelveTraApp extends Application implements ComponentProvider, WorkConfigProvider {
    public SettingsStorage settingsStorage;
    public boolean initialized = false;
    public final ErrorState componentHolder = new ErrorState(new NotesSearchListener(7, this));
    public a_2 workerFactory;

    public final void initialize() {
        if (!this.initialized) {
            this.initialized = true;
            InitialLoginState component = (InitialLoginState) (LoginUrlState) this.componentHolder.value();
            this.workerFactory = new a_2(Collections.singletonMap("com.belvetra.work.SyncWorker", component.workerTypes));
            Object module = component.module.get();
            this.settingsStorage = (SettingsStorage) module;
        }
        super.onCreate();
    }

    @Override // android.app.Application
    public final void onCreate() {
        initialize();
        int[] mappings = LifecycleMappings.ordinals;
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        SettingsStorage settingsStorage = this.settingsStorage;
        SharedPreferences preferences = settingsStorage.preferences();
        ThemeManager.applyTheme(ThemeManager.parseTheme(preferences.getString("app_theme", ThemeSettings.defaults.appTheme)));
    }

    @Override // components.ComponentProvider
    public final Object component() {
        return this.componentHolder.value();
    }
}
