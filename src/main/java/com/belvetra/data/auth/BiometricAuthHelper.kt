package com.belvetra.data.auth

import f0.g_2

import h0.a_2
import h0.t_2

import q.n_2
import q.q_2
import q.u_2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log

import g1.b_2

/**
 * Utility for BiometricPrompt authentication.
 */
object BiometricAuthHelper {

    // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
    const val AUTHENTICATORS = 32783

    /**
     * Check if biometric/device credential authentication is available.
     */
    fun canAuthenticate(context: Context): Int {
        val biometricManager = b1.m_2(D2.a_2(context, 3))
        return biometricManager.i(AUTHENTICATORS)
    }

    /**
     * Returns true if device has screen lock (PIN/Pattern/Password/Biometric).
     */
    fun isDeviceSecure(context: Context): Boolean {
        val result = canAuthenticate(context)
        // 0 means authentication is available
        return result == 0
    }

    /**
     * Show biometric/PIN/Password authentication prompt.
     */
    fun authenticate(
        activity: t_2,
        title: String,
        subtitle: String? = null,
        onResult: (success: Boolean) -> Unit
    ) {
        // Callbacks run on the activity's main executor, so onResult is called on the main thread.
        val executor = activity.mainExecutor
        val callback = object : b_2() {
            override fun onAuthenticationSucceeded(result: q_2) {
                onResult(true)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onResult(false)
            }

            // onResult is not called for a failed attempt; only success or an error reports a
            // result.
            override fun onAuthenticationFailed() {
                // User can retry
            }
        }

        // Hand the executor and callback to the shared biometric view model
        val fragmentManager = activity.n()
        val viewModelProvider = b1.i(activity.d(), activity.f(), activity.a())
        val viewModelClass = u_2::class
        val className = viewModelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's default-key form, so this returns the shared
        // instance instead of a separate one.
        val viewModel = viewModelProvider.q(
            viewModelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$className"
        ) as u_2
        viewModel.b = executor
        viewModel.c = callback

        // A blank subtitle counts as none.
        val promptSubtitle = if (subtitle.isNullOrBlank()) null else subtitle

        // These checks run after the callback is stored on the shared view model, so a throw here
        // leaves it in place.
        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        if (!g_2.x(AUTHENTICATORS)) {
            throw IllegalArgumentException(
                "Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
            )
        }
        val deviceCredentialAllowed = g_2.u(AUTHENTICATORS)
        // No negative button text is set
        if (TextUtils.isEmpty(null) && !deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        }
        if (!TextUtils.isEmpty(null) && deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }
        val promptInfo = b1.l_2(title, promptSubtitle)

        // Returning here or at the checks below leaves onResult uncalled, while invalid arguments
        // above throw instead.
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }
        if (fragmentManager.M()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        // The fragment is found by tag, so repeated calls reuse one instead of adding another.
        var fragment = fragmentManager.B("androidx.biometric.BiometricFragment") as n_2?
        if (fragment == null) {
            fragment = n_2()
            val transaction = a_2(fragmentManager)
            transaction.e(0, fragment, "androidx.biometric.BiometricFragment", 1)
            transaction.d(true)
            fragmentManager.x(true)
            fragmentManager.C()
        }
        val fragmentActivity = fragment.i()
        if (fragmentActivity == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }
        val fragmentViewModel = fragment.X
        fragmentViewModel.d = promptInfo
        fragmentViewModel.e = null
        if (fragment.V()) {
            fragment.X.i = fragment.n(2131886150)
        } else {
            fragment.X.i = null
        }
        if (fragment.V() && b1.m_2(D2.a_2(fragmentActivity, 3)).i(255) != 0) {
            fragment.X.l = true
            fragment.X()
            return
        }
        if (fragment.X.n) {
            fragment.W.postDelayed(q.m_2(fragment), 600L)
            return
        }
        fragment.c0()
    }
}
