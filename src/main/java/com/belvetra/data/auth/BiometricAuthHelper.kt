/*
 * Wraps AndroidX BiometricPrompt to check whether a strong biometric or the device credential can
 * be used, and to show a prompt that reports one yes/no outcome. canAuthenticate asks
 * BiometricManager about the combined authenticators, and isDeviceSecure reduces that status to a
 * boolean. authenticate builds the callback and prompt, checks the title and API level, then
 * starts the prompt only if the activity's fragment state is not yet saved.
 */
package com.belvetra.data.auth

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log

/**
 * Utility for BiometricPrompt authentication.
 */
object BiometricAuthHelper {

    /**
     * The two flags are OR-ed into one bitmask, so every check and prompt accepts either a strong
     * biometric or the screen-lock PIN, pattern or password.
     */
    const val AUTHENTICATORS =
        BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL

    /**
     * Check if biometric/device credential authentication is available.
     */
    fun canAuthenticate(context: Context): Int {
        val biometricManager = BiometricManager.from(context)
        return biometricManager.canAuthenticate(AUTHENTICATORS)
    }

    /**
     * Returns true if device has screen lock (PIN/Pattern/Password/Biometric).
     */
    fun isDeviceSecure(context: Context): Boolean {
        val result = canAuthenticate(context)
        // Any other status, such as no hardware or nothing enrolled, yields false.
        return result == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Show biometric/PIN/Password authentication prompt.
     */
    fun authenticate(
        activity: FragmentActivity,
        title: String,
        subtitle: String? = null,
        onResult: (success: Boolean) -> Unit
    ) {
        // Callbacks run on the main thread, so onResult may touch the UI directly.
        val executor = activity.mainExecutor
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onResult(true)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // errorCode is dropped, so the caller cannot tell a cancellation from a hardware
                // error.
                onResult(false)
            }

            override fun onAuthenticationFailed() {
                // User can retry
            }
        }

        // Hand the executor and callback to the shared biometric view model
        val prompt = BiometricPrompt(activity, executor, callback)

        // A blank subtitle such as "  " becomes null, so no subtitle line is shown.
        val promptSubtitle = if (subtitle.isNullOrBlank()) null else subtitle

        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        // The device credential is allowed beside a strong biometric from API 30 (R) on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below API 30 this throws rather than falling back, so callers must check the version
            // or catch.
            throw IllegalArgumentException(
                "Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
            )
        }
        val deviceCredentialAllowed = AUTHENTICATORS and BiometricManager.Authenticators.DEVICE_CREDENTIAL != 0
        // No negative button text is set
        if (TextUtils.isEmpty(null) && !deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        }
        if (!TextUtils.isEmpty(null) && deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(promptSubtitle)
            .setAllowedAuthenticators(AUTHENTICATORS)
            .build()

        val fragmentManager = activity.supportFragmentManager
        // Once state is saved, the request is only logged and dropped, and onResult is never
        // called.
        if (fragmentManager.isStateSaved) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        prompt.authenticate(promptInfo)
    }
}
