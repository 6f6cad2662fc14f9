/*
 * Runs the login screen on a Hilt-supplied LoginViewModel, and sends the user straight to
 * MainActivity when its token storage already reports a login. onCreate must go through
 * initializeHilt first, because that is where super.onCreate runs. It then inflates the layout,
 * checks every required view, builds the binding, wires the login button and starts a coroutine on
 * the lifecycle scope that runs LoginLifecycleCollectorKt.collectLoginStates with this activity.
 * updateLoginUi maps a LoginState onto the bound views. openedLoginUrl is saved in the instance
 * state, so a recreated activity does not open the same login URL again.
 */
package com.belvetra.ui.auth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetra.R;
import com.belvetra.databinding.ActivityLoginBinding;
import com.belvetra.ui.MainActivity;

import app.login.CompletedState;
import app.login.ErrorState;
import app.login.LoadingState;
import app.login.LoginLifecycleCollectorKt;
import app.login.LoginState;
import app.login.LoginUrlState;
import app.login.LoginViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listeners.ButtonClickListener;

/**
 * The login screen.
 */
public final class LoginActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created at most once, by componentManager() under componentManagerLock; volatile so the
     * unlocked first check sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Assigned only at the end of a successful onCreate; it stays null when onCreate redirects to
     * MainActivity or throws, and updateLoginUi dereferences it without a check.
     */
    public ActivityLoginBinding binding;
    /**
     * Set only in initializeHilt and cleared in onDestroy; null when the application is not a
     * generated component manager.
     */
    public SavedStateHandleHolder hiltActivityHolder;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Resolves the view model on the first getValue from this activity's store, with the Hilt
     * factory returned by getDefaultViewModelProviderFactory.
     */
    public final ViewModelLazy viewModelLazy;
    /** The login URL already opened in the browser, so a flow opens it once. */
    public String openedLoginUrl;

    public LoginActivity() {
        // The method references are only called when the lazy is first read, so nothing touches
        // the store or factory during construction.
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class), this::getViewModelStore,
                this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
    }

    /**
     * ViewModelLazy caches the instance, so every call after the first returns the same
     * LoginViewModel.
     */
    public final LoginViewModel getViewModel() {
        return (LoginViewModel) viewModelLazy.getValue();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's activity factory, so view models created for this
        // activity go through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // initializeHilt calls super.onCreate, so this must come before getViewModel or any view
        // work.
        initializeHilt(bundle);
        // On a fresh start the bundle is null, so openedLoginUrl is null and the first
        // LoginUrlState will open the browser.
        openedLoginUrl = bundle != null ? bundle.getString(KEY_OPENED_LOGIN_URL) : null;

        // Already logged in: straight to the main screen.
        if (getViewModel().getTokenStorage().isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the login screen, so Back from MainActivity does not return here.
            finish();
            return;
        }

        // Inflated without a parent; the root is later cast to ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // Every required view must be found, or this fails naming it.
        int missingId = R.id.button_login;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_login);
        if (button != null) {
            missingId = R.id.et_server_url;
            TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.et_server_url);
            if (input != null) {
                missingId = R.id.image_view_logo;
                // The logo, text input layout, title and subtitle are only checked for presence;
                // they are not stored in the binding.
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.image_view_logo) != null) {
                    missingId = R.id.progress_indicator;
                    CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_indicator);
                    if (indicator != null) {
                        missingId = R.id.text_input_layout;
                        if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.text_input_layout) != null) {
                            missingId = R.id.text_view_login_subtitle;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.text_view_login_subtitle) != null) {
                                missingId = R.id.text_view_login_title;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.text_view_login_title) != null) {
                                    missingId = R.id.text_view_status;
                                    TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_status);
                                    if (messageView != null) {
                                        ConstraintLayout layout = (ConstraintLayout) view;
                                        // The binding holds only the five views the activity uses:
                                        // root, button, server URL input, progress indicator and
                                        // status text.
                                        ActivityLoginBinding newBinding = new ActivityLoginBinding();
                                        newBinding.root = layout;
                                        newBinding.buttonLogin = button;
                                        newBinding.etServerUrl = input;
                                        newBinding.progressIndicator = indicator;
                                        newBinding.textViewStatus = messageView;
                                        binding = newBinding;
                                        setContentView(layout);
                                        binding.buttonLogin.setOnClickListener(new ButtonClickListener(5, this));
                                        // The coroutine runs on the activity's lifecycle scope, so
                                        // it is cancelled when the activity is destroyed.
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                (scope, continuation) -> LoginLifecycleCollectorKt.collectLoginStates(this, continuation));
                                        // Returning here skips the exception below, which is
                                        // reached only if a lookup failed.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when initializeHilt found no application component, so nothing is cleared then.
        SavedStateHandleHolder holder = this.hiltActivityHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value may be null, which putString stores and getString later returns as null.
        outState.putString(KEY_OPENED_LOGIN_URL, openedLoginUrl);
    }

    /** Shows a login state: progress, button, message; opens the login URL once; leaves when done. */
    public final void updateLoginUi(LoginState state) {
        // Progress shows both while loading and while waiting for the browser, but the button is
        // disabled only while loading, so during a LoginUrlState the user can press it again.
        boolean busy = state == LoadingState.INSTANCE || state instanceof LoginUrlState;
        binding.progressIndicator.setVisibility(busy ? View.VISIBLE : View.GONE);
        binding.buttonLogin.setEnabled(state != LoadingState.INSTANCE);
        TextView message = binding.textViewStatus;
        if (state instanceof LoginUrlState) {
            String url = ((LoginUrlState) state).getUrl();
            // The URL is put into the waiting message, so it stays visible even if no browser
            // opens.
            message.setText(getString(R.string.login_waiting_browser, url));
            // Only a URL different from the last one opens the browser. For example, after
            // rotation with the same URL restored from the bundle, this check fails and no second
            // tab is opened.
            if (!url.equals(openedLoginUrl)) {
                // Recorded before startActivity, so a missing browser still counts as opened and
                // is not retried on the next state.
                openedLoginUrl = url;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No browser: the URL stays on the screen to open by hand.
                }
            }
        } else if (state instanceof ErrorState) {
            ErrorState error = (ErrorState) state;
            // Message precedence: a string resource ID first, then the raw message, then the
            // generic error text.
            message.setText(error.getMessageRes() != null ? getString(error.getMessageRes())
                    : error.getMessage() != null ? error.getMessage() : getString(R.string.login_error_generic));
        } else if (state == CompletedState.INSTANCE) {
            // Only MainActivity is started here; this activity is not finished.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // Any other state clears the status text.
            message.setText("");
        }
    }

    // The component manager is created lazily, with a double check under a lock.
    public final ActivityComponentManager componentManager() {
        // Double-checked creation: the lock is taken only while the manager is still null, and the
        // second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initializeHilt(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is looked up only when the application has a component. Otherwise
        // hiltActivityHolder stays null and onDestroy skips the clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            hiltActivityHolder = holder;
            // An invalid holder gets the default creation extras before any view model is created
            // from it.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * The same key is used to write in onSaveInstanceState and to read in onCreate.
     */
    private static final String KEY_OPENED_LOGIN_URL = "opened_login_url";
}
