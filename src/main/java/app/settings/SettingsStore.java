package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import checks.NullChecks;

import lazy.LazyValue;

/**
 * Holds thirteen lazy values. Each initializer gets this store and a distinct index from 0 to 12.
 */
public final class SettingsStore {

    public final LazyValue prefs;
    public final LazyValue dataStore;
    public final LazyValue remoteConfig;
    public final LazyValue cacheManager;
    public final LazyValue themeStore;
    public final LazyValue logger;
    public final LazyValue analytics;
    public final LazyValue closeIconStore;
    public final LazyValue networkClient;
    public final LazyValue imageLoader;
    public final LazyValue taskQueue;
    public final LazyValue sessionStore;
    public final LazyValue userStore;
    public final Context context;

    /**
     * The context is assigned after the lazy values are created, so an initializer run during
     * construction would see it as null.
     */
    public SettingsStore(Context context) {
        this.prefs = new LazyValue(new SettingsInitializer(this, 0));
        this.dataStore = new LazyValue(new SettingsInitializer(this, 7));
        this.remoteConfig = new LazyValue(new SettingsInitializer(this, 8));
        this.cacheManager = new LazyValue(new SettingsInitializer(this, 9));
        this.themeStore = new LazyValue(new SettingsInitializer(this, 10));
        this.logger = new LazyValue(new SettingsInitializer(this, 11));
        this.analytics = new LazyValue(new SettingsInitializer(this, 12));
        this.closeIconStore = new LazyValue(new SettingsInitializer(this, 1));
        this.networkClient = new LazyValue(new SettingsInitializer(this, 2));
        this.imageLoader = new LazyValue(new SettingsInitializer(this, 3));
        this.taskQueue = new LazyValue(new SettingsInitializer(this, 4));
        this.sessionStore = new LazyValue(new SettingsInitializer(this, 5));
        this.userStore = new LazyValue(new SettingsInitializer(this, 6));
        this.context = context;
    }

    /**
     * Fails in NullChecks when the produced value is null, and fails the cast when it is not
     * SharedPreferences.
     */
    public final SharedPreferences getPrefs() {
        Object value = this.prefs.getValue();
        NullChecks.checkNotNullValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }
}
