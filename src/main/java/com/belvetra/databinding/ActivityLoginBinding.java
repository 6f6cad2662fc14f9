package com.belvetra.databinding;

import android.view.View;

/**
 * View binding of activity_login, filled by LoginActivity: b the root, c the login button, d the
 * server URL input, e_3 the progress indicator, f the status text.
 */
public final class ActivityLoginBinding {
    public View b;
    public View c;
    public View d;
    public View e_3;
    public View f;
}
