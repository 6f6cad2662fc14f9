/*
 * Keeps a server URL, login name and app password in an encrypted SharedPreferences file. An
 * unencrypted app-private file serves as a last resort. The store is chosen lazily on first use.
 * An injected SharedPreferences wins; otherwise createEncryptedPrefs makes sure an AES-GCM master
 * key exists in AndroidKeyStore and opens EncryptedSharedPreferences. If that fails, the prefs
 * file and master key are wiped and creation is retried once before falling back to the plain
 * file. Reads try the chosen store and then, when a context exists, the fallback file; saving
 * writes the chosen store and then empties the fallback file, and clearing empties both.
 */
package com.belvetra.data.auth;

import com.google.crypto.tink.aead.AeadConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

/**
 * Built either from an application context or from a ready SharedPreferences; only the context
 * form can reach the encrypted store, recovery or the fallback file.
 */
public class TokenStorage {

    private static final String TAG = "TokenStorage";
    /**
     * The Tink keysets are written into this same file, which is why recovery deleting it also
     * discards them.
     */
    private static final String PREFS_NAME = "belvetra_secure_prefs";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String KEY_APP_PASSWORD = "app_password";

    /**
     * Exactly one of these two is non-null, depending on which constructor ran.
     */
    private final Context context;
    private final SharedPreferences injectedPrefs;

    // Prefs are resolved once, on first access
    private final Lazy prefs = LazyKt.lazy(() -> resolvePrefs());

    /**
     * The store is not opened here but on the first getPrefs call, so construction does no
     * keystore or disk work.
     */
    @javax.inject.Inject
    public TokenStorage(@ApplicationContext @NonNull Context context) {
        this.context = context;
        this.injectedPrefs = null;
    }

    /** Accepts a SharedPreferences instance directly. */
    public TokenStorage(SharedPreferences prefs) {
        // With no context, every fallback read and clear in the public methods is skipped and only
        // these prefs are used.
        this.context = null;
        this.injectedPrefs = prefs;
    }

    /**
     * Builds a 256-bit AES master-key spec (GCM, no padding, encrypt and decrypt) under a fixed
     * alias and checks it. It creates that key in AndroidKeyStore if absent, sets up Tink keysets
     * for names (AES256-SIV) and values (AES256-GCM) under it, and opens
     * EncryptedSharedPreferences over PREFS_NAME. Any keystore, Tink or I/O error propagates to
     * getOrCreatePrefs.
     */
    private final SharedPreferences createEncryptedPrefs(Context appContext) throws IOException, GeneralSecurityException {
        appContext.getApplicationContext();
        // This alias must match the one recoverFromKeystoreCorruption deletes, or recovery would
        // leave the same key in place.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                        "_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build();
        if (spec == null) {
            throw new NullPointerException("KeyGenParameterSpec was null after build() check");
        }
        // Locking on the MasterKeys class object serializes the check-and-create below with other
        // code that locks the same class.
        Object lock = MasterKeys.class;
        // Validate the master key spec
        if (spec.getKeySize() != 256) {
            throw new IllegalArgumentException("invalid key size, want 256 bits got " + spec.getKeySize() + " bits");
        }
        // Compared against one-element arrays, so a spec listing any extra block mode or padding
        // is rejected as well.
        if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
            throw new IllegalArgumentException(
                    "invalid block mode, want GCM got " + Arrays.toString(spec.getBlockModes()));
        }
        if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(
                    "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.getPurposes());
        }
        if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
            throw new IllegalArgumentException(
                    "invalid padding mode, want NoPadding got " + Arrays.toString(spec.getEncryptionPaddings()));
        }
        if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
            throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
        }
        // Create the master key in AndroidKeyStore if it does not exist yet
        synchronized (lock) {
            String keystoreAlias = spec.getKeystoreAlias();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // A key is generated only when the alias is missing, so an existing key, and data
            // encrypted under it, is reused across launches.
            if (!keyStore.containsAlias(keystoreAlias)) {
                try {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    keyGenerator.init(spec);
                    keyGenerator.generateKey();
                } catch (ProviderException e) {
                    // Rewrapped as the checked GeneralSecurityException this method declares.
                    throw new GeneralSecurityException(e.getMessage(), e);
                }
            }
        }
        String masterKeyAlias = spec.getKeystoreAlias();
        // Register the primitives used for keys and values
        DeterministicAeadConfig.register();
        AeadConfig.register();
        Context applicationContext = appContext.getApplicationContext();
        // Keyset for preference keys
        AndroidKeysetManager.Builder keyBuilder = new AndroidKeysetManager.Builder();
        // Deterministic SIV gives the same ciphertext for the same preference name each time,
        // which lets encrypted names be looked up.
        keyBuilder.withKeyTemplate(KeyTemplates.get("AES256_SIV"));
        if (applicationContext == null) {
            throw new IllegalArgumentException("need an Android context");
        }
        keyBuilder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__", PREFS_NAME);
        // Tink resolves this URI to the AndroidKeyStore key above, which wraps the keyset saved in
        // the prefs file.
        String keyUri = "android-keystore://" + masterKeyAlias;
        if (!keyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        keyBuilder.withMasterKeyUri(keyUri);
        AndroidKeysetManager keyManager = keyBuilder.build();
        KeysetHandle keyHandle;
        synchronized (keyManager) {
            keyHandle = keyManager.getKeysetHandle();
        }
        // Keyset for preference values
        AndroidKeysetManager.Builder valueBuilder = new AndroidKeysetManager.Builder();
        valueBuilder.withKeyTemplate(KeyTemplates.get("AES256_GCM"));
        valueBuilder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__", PREFS_NAME);
        String valueUri = "android-keystore://" + masterKeyAlias;
        if (!valueUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        valueBuilder.withMasterKeyUri(valueUri);
        AndroidKeysetManager valueManager = valueBuilder.build();
        KeysetHandle valueHandle;
        synchronized (valueManager) {
            valueHandle = valueManager.getKeysetHandle();
        }
        DeterministicAead keyAead = (DeterministicAead) keyHandle.getPrimitive(DeterministicAead.class);
        Aead valueAead = (Aead) valueHandle.getPrimitive(Aead.class);
        // The encrypting wrapper sits on the same file name that recovery clears and deletes.
        // It uses the two keysets made above.
        return EncryptedSharedPreferences.create(PREFS_NAME, masterKeyAlias, applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Tries the encrypted store, then one recovery and retry, then the plain fallback file;
     * creation errors are logged rather than passed on. For example, a master key that can no
     * longer decrypt makes the first create throw. Recovery then deletes the file and key, and the
     * retry builds both afresh with no saved credentials.
     */
    private final SharedPreferences getOrCreatePrefs(Context context) {
        try {
            return createEncryptedPrefs(context);
        } catch (Exception e) {
            // Attempt recovery: clear corrupted state and recreate.
            Log.w(TAG, "Failed to create EncryptedSharedPreferences, attempting recovery...", e);
            try {
                recoverFromKeystoreCorruption(context);
                return createEncryptedPrefs(context);
            } catch (Exception recoveryError) {
                Log.e(TAG, "Recovery of EncryptedSharedPreferences failed, falling back to app-private storage", recoveryError);
                return getFallbackPrefs(context);
            }
        }
    }

    /**
     * Recovers from AndroidKeyStore/Tink master key corruption.
     * Uses the same alias as createEncryptedPrefs so the cleared keyset gets recreated.
     */
    private void recoverFromKeystoreCorruption(Context context) {
        // 1. Clear existing (possibly corrupt) EncryptedSharedPreferences data FIRST,
        // before deleting the underlying Keystore key.
        try {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        } catch (Exception e) {
            Log.w(TAG, "Failed to clear corrupted prefs file: " + e.getMessage());
        }
        // Deleting the file also removes the Tink keysets in it, which a new master key could not
        // unwrap. Each step catches its own errors so one failure does not stop the next.
        try {
            context.deleteSharedPreferences(PREFS_NAME);
        } catch (Exception e) {
            Log.w(TAG, "Failed to delete corrupted prefs file: " + e.getMessage());
        }

        // 2. Delete the corrupted/broken key from AndroidKeyStore so Tink can recreate it
        try {
            java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Must equal the alias used in createEncryptedPrefs.
            String masterKeyAlias = "_androidx_security_master_key_";
            if (keyStore.containsAlias(masterKeyAlias)) {
                keyStore.deleteEntry(masterKeyAlias);
                Log.i(TAG, "Deleted corrupted master key alias '" + masterKeyAlias + "' from AndroidKeyStore");
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to delete corrupted master key from Keystore", e);
        }
    }

    /**
     * Fallback prefs when EncryptedSharedPreferences cannot be initialized.
     * Credentials are stored in app-private MODE_PRIVATE storage only (not encrypted at rest).
     */
    private SharedPreferences getFallbackPrefs(Context context) {
        // A file name apart from PREFS_NAME, so recovery never touches it and its contents last
        // until saveCredentials or clearCredentials empties it.
        return context.getSharedPreferences(FALLBACK_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static final String FALLBACK_PREFS_NAME = "belvetra_fallback_prefs";

    /**
     * The first call resolves and caches the store; Kotlin's lazy is synchronized by default, so
     * concurrent first calls resolve once and the choice holds for this object's lifetime.
     */
    private SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    private SharedPreferences resolvePrefs() {
        if (injectedPrefs == null) {
            if (context == null) {
                throw new IllegalStateException("Context is required for SharedPreferences access");
            }
            return getOrCreatePrefs(context);
        }
        return injectedPrefs;
    }

    /**
     * Returns credentials only when all three entries sit in one store; a partial set in the
     * primary store is ignored and the fallback file is tried. Read errors are logged and treated
     * as absent, so null means missing or unreadable.
     */
    @Nullable
    public Credentials getCredentials() {
        // Try primary (encrypted) prefs first, fall back to fallback prefs.
        Credentials primary = null;
        try {
            String serverUrl = getPrefs().getString(KEY_SERVER_URL, null);
            String loginName = getPrefs().getString(KEY_LOGIN_NAME, null);
            String appPassword = getPrefs().getString(KEY_APP_PASSWORD, null);
            if (serverUrl != null && loginName != null && appPassword != null) {
                primary = new Credentials(serverUrl, loginName, appPassword);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception reading credentials from primary prefs", e);
            primary = null;
        }

        if (primary != null) return primary;

        // Try fallback prefs (unencrypted, used when EncryptedSharedPreferences fails)
        if (context != null) {
            try {
                SharedPreferences fallback = context.getSharedPreferences(FALLBACK_PREFS_NAME, Context.MODE_PRIVATE);
                String serverUrl = fallback.getString(KEY_SERVER_URL, null);
                String loginName = fallback.getString(KEY_LOGIN_NAME, null);
                String appPassword = fallback.getString(KEY_APP_PASSWORD, null);
                if (serverUrl != null && loginName != null && appPassword != null) {
                    return new Credentials(serverUrl, loginName, appPassword);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception reading credentials from fallback prefs", e);
            }
        }
        return null;
    }

    /**
     * A blank URL in the primary store counts as missing, but the fallback value is returned
     * without a blank check. For example, primary holding only spaces and an empty fallback file
     * gives null.
     */
    @Nullable
    public String getServerUrl() {
        String url = null;
        try {
            url = getPrefs().getString(KEY_SERVER_URL, null);
        } catch (Exception e) {
            Log.e(TAG, "Exception reading server URL from primary prefs", e);
        }
        if (url == null || StringsKt.isBlank(url)) {
            url = null;
            if (context != null) {
                try {
                    SharedPreferences fallback = context.getSharedPreferences(FALLBACK_PREFS_NAME, Context.MODE_PRIVATE);
                    url = fallback.getString(KEY_SERVER_URL, null);
                } catch (Exception e) {
                    // ignore fallback read failure
                }
            }
        }
        return url;
    }

    /**
     * True only for a full set from getCredentials, so credentials in the fallback file alone also
     * count.
     */
    public boolean isLoggedIn() {
        return getCredentials() != null;
    }

    /**
     * Writes all three entries in one synchronous commit and returns its result, or false on an
     * exception. After a successful commit the fallback file is emptied so getCredentials cannot
     * later return older values from it.
     */
    public boolean saveCredentials(@NonNull Credentials credentials) {
        try {
            boolean ok = getPrefs().edit()
                    .putString(KEY_SERVER_URL, credentials.getServerUrl())
                    .putString(KEY_LOGIN_NAME, credentials.getLoginName())
                    .putString(KEY_APP_PASSWORD, credentials.getAppPassword())
                    .commit();
            if (!ok) {
                Log.e(TAG, "Failed to commit credentials to disk");
            } else if (context != null) {
                // Clear any stale fallback credentials.
                // The fallback is cleared only when it is not the store just written.
                if (getPrefs() != getFallbackPrefs(context)) try {
                    // Context.getSharedPreferences returns one instance per file name, which is
                    // what lets the reference comparison above spot that the active store is this
                    // same file.
                    context.getSharedPreferences(FALLBACK_PREFS_NAME, Context.MODE_PRIVATE)
                            .edit().clear().commit();
                } catch (Exception ignored) {}
            }
            return ok;
        } catch (Exception e) {
            Log.e(TAG, "Exception saving credentials", e);
            return false;
        }
    }

    /**
     * Returns only the primary commit result; the fallback clear is attempted regardless and its
     * failure is just logged.
     */
    public boolean clearCredentials() {
        boolean cleared = false;
        try {
            cleared = getPrefs().edit().clear().commit();
        } catch (Exception e) {
            Log.e(TAG, "Exception clearing primary credentials", e);
        }
        // Also clear fallback
        if (context != null) {
            try {
                context.getSharedPreferences(FALLBACK_PREFS_NAME, Context.MODE_PRIVATE)
                        .edit().clear().commit();
            } catch (Exception e) {
                Log.e(TAG, "Exception clearing fallback credentials", e);
            }
        }
        return cleared;
    }
}
