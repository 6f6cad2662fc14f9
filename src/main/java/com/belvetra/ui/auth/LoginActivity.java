package com.belvetra.ui.auth;

import B2.f_2;

import C2.d_2;

import E2.b_2;

import Z0.k_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.W_2;
import androidx.lifecycle.e0_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetra.ui.MainActivity;

import app.di.AppComponent;

import e3.y_2;

import h.g_2;
import h.h_2;

import h0.v_2;

import kotlin.jvm.internal.Reflection;

import listeners.ClickListener;

import login.LoginStateCollector;
import login.LoginViewModel;
import login.ProducerLambda;

/**
 * Экран входа.
 */
public final class LoginActivity extends h_2 implements b_2 {
    /**
     * Volatile so that componentManager() can read this field outside the lock and still see a
     * fully built manager.
     */
    public volatile C2.b_2 componentManager;
    public k_2 binding;
    public C2.h_2 hiltActivityHolder;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final k_2 viewModel;

    public LoginActivity() {
        j(new g_2(this, 2));
        ProducerLambda factoryProducer = new ProducerLambda(this, 0);
        viewModel = new k_2(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ProducerLambda(this, 1),
                factoryProducer, new ProducerLambda(this, 2));
    }

    @Override
    public final Object c() {
        return componentManager().c();
    }

    @Override
    public final e0_2 f() {
        e0_2 delegate = super.f();
        b1.c_2 factorySource = ((AppComponent) (B2.a_2) g1.b_2.h(B2.a_2.class, this)).a();
        v_2 componentBuilder = (v_2) factorySource.d;
        F2.b_2 keySet = (F2.b_2) factorySource.c;
        return new f_2(keySet, delegate, componentBuilder);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate runs inside initializeHilt, so this call must come first, before the
        // early return and before the view model is read.
        initializeHilt(bundle);

        // Уже вошли — сразу на главный экран.
        if (((LoginViewModel) viewModel.getValue()).authRepository.isLoggedIn()) {
            // A logged-in user leaves before any layout is inflated, so binding stays unset on
            // this path.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        View view = getLayoutInflater().inflate(2131492892, null, false);
        // Каждый обязательный view должен найтись, иначе падаем с его именем.
        int missingId = 2131296370;
        // missingId always holds the ID being looked up, so the exception names the first view
        // that was not found.
        MaterialButton button = (MaterialButton) a.a_2.s(view, 2131296370);
        if (button != null) {
            missingId = 2131296461;
            TextInputEditText input = (TextInputEditText) a.a_2.s(view, 2131296461);
            if (input != null) {
                missingId = 2131296528;
                if ((ImageView) a.a_2.s(view, 2131296528) != null) {
                    missingId = 2131296674;
                    CircularProgressIndicator indicator = (CircularProgressIndicator) a.a_2.s(view, 2131296674);
                    if (indicator != null) {
                        missingId = 2131296804;
                        if ((TextInputLayout) a.a_2.s(view, 2131296804) != null) {
                            missingId = 2131296839;
                            if ((TextView) a.a_2.s(view, 2131296839) != null) {
                                missingId = 2131296840;
                                if ((TextView) a.a_2.s(view, 2131296840) != null) {
                                    missingId = 2131296843;
                                    TextView messageView = (TextView) a.a_2.s(view, 2131296843);
                                    if (messageView != null) {
                                        // The image view and two of the text views are only
                                        // checked for presence and are not kept in the binding.
                                        ConstraintLayout layout = (ConstraintLayout) view;
                                        k_2 newBinding = new k_2(0);
                                        newBinding.b = layout;
                                        newBinding.c = button;
                                        newBinding.d = input;
                                        newBinding.e_3 = indicator;
                                        newBinding.f = messageView;
                                        // binding is assigned before the click listener and the
                                        // collector are created, so both are built after it is
                                        // set.
                                        binding = newBinding;
                                        setContentView(layout);
                                        ((MaterialButton) binding.c).setOnClickListener(new ClickListener(5, this));
                                        y_2.o(W_2.d(this), null, null, new LoginStateCollector(this, null), 3);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        C2.h_2 holder = this.hiltActivityHolder;
        if (holder != null) {
            // This clears the stored value, so the next initializeHilt call on a new instance
            // fills it again.
            holder.c = null;
        }
    }

    // Менеджер компонентов создаётся лениво, с двойной проверкой под блокировкой.
    public final C2.b_2 componentManager() {
        // The first check avoids the lock once the manager exists. The second check stops two
        // threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new C2.b_2(this);
                }
            }
        }
        return componentManager;
    }

    public final void initializeHilt(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is looked up only when the application implements b_2. Otherwise
        // hiltActivityHolder stays null and onDestroy skips the clearing.
        if (getApplication() instanceof b_2) {
            C2.b_2 retainedManager = (C2.b_2) componentManager().e;
            C2.h_2 holder = ((d_2) C2.b_2.b(retainedManager.d, (b.k_2) retainedManager.e)
                    .a(Reflection.getOrCreateKotlinClass(d_2.class))).c;
            hiltActivityHolder = holder;
            // The value is set only when empty, so one that is already stored is kept.
            if (holder.c == null) {
                holder.c = a();
            }
        }
    }
}
