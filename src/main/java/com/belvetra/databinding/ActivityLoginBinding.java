/*
 * Holds the login screen's views in mutable public fields. There is no constructor, so its owner
 * must assign each field before use, and until then every field is null.
 */
package com.belvetra.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of activity_login, filled by LoginActivity. */
public final class ActivityLoginBinding {
    public ConstraintLayout root;
    public MaterialButton buttonLogin;
    /**
     * The login button's listener reads this text, trims it and passes it to the view model's
     * login as the server address.
     */
    public TextInputEditText etServerUrl;
    public CircularProgressIndicator progressIndicator;
    public TextView textViewStatus;
}
