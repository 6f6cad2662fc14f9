/*
 * A bottom sheet with three editor action rows that only forward taps. The work is done by the
 * EditorAction objects the caller stores in formatAction, categoryAction and deleteAction before
 * showing the sheet. z inflates the layout and checks each required view, J labels the format row
 * from the "has_checkboxes" argument and gives each row an ActionsSheetClickListener, and A drops
 * the binding. Context wrapping and the component manager follow the same once-only pattern as
 * CategoryPickerSheet: inject builds the wrapper, c builds the manager, and x and w both run the
 * component lookup at most once between them.
 */
package app.notes.ui;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.e0_2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.belvetra.R;

public final class EditorActionsSheet extends k1.f_2 implements E2.b_2 {

    /**
     * Built once by inject and returned from k.
     */
    public C2.i hiltContext;
    /**
     * When false, k returns null once super.k() is null. When true, k keeps returning the wrapper.
     */
    public boolean contextNeedsFix;
    /**
     * Created at most once, under componentLock, by c.
     */
    public volatile C2.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Set by z and cleared by A.
     */
    public b1.i binding;
    /**
     * These are plain fields, not arguments. An instance made without the setter calls keeps them
     * null, and its rows then only call S().
     */
    public EditorAction formatAction;
    public EditorAction categoryAction;
    public EditorAction deleteAction;

    @Override
    public final void A() {
        super.A();
        // Drops the binding, so the sheet no longer holds the inflated rows once super.A() has
        // run.
        this.binding = null;
    }

    @Override
    public final LayoutInflater C(Bundle bundle) {
        LayoutInflater inflater = super.C(bundle);
        // Inflated views get a wrapper of the same type as hiltContext around this sheet, in place
        // of the plain inflater context.
        return inflater.cloneInContext(new C2.i(inflater, this));
    }

    @Override
    public final void x(h0.t_2 host) {
        super.x(host);
        // inject runs before the guard so the wrapper exists even when w has already set injected.
        inject();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((EditorActionsSheetInjector) c()).getClass();
    }

    @Override
    public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        V2.i.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.sheet_editor_actions, viewGroup, false);
        // i always holds the ID being checked, so the exception names the first missing view.
        // drag_handle and image_view_format_icon are only checked; the rest go into the binding.
        int i = R.id.action_delete;
        LinearLayout linearLayout = (LinearLayout) a.a_2.s(inflate, R.id.action_delete);
        if (linearLayout != null) {
            i = R.id.action_format;
            LinearLayout linearLayout2 = (LinearLayout) a.a_2.s(inflate, R.id.action_format);
            if (linearLayout2 != null) {
                i = R.id.action_link_category;
                LinearLayout linearLayout3 = (LinearLayout) a.a_2.s(inflate, R.id.action_link_category);
                if (linearLayout3 != null) {
                    i = R.id.drag_handle;
                    if (((BottomSheetDragHandleView) a.a_2.s(inflate, R.id.drag_handle)) != null) {
                        i = R.id.image_view_format_icon;
                        if (((ImageView) a.a_2.s(inflate, R.id.image_view_format_icon)) != null) {
                            i = R.id.text_view_format_title;
                            TextView textView = (TextView) a.a_2.s(inflate, R.id.text_view_format_title);
                            if (textView != null) {
                                LinearLayout linearLayout4 = (LinearLayout) inflate;
                                this.binding = new b1.i(linearLayout4, linearLayout, linearLayout2, linearLayout3, textView);
                                V2.i.d(linearLayout4, "getRoot(...)");
                                return linearLayout4;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void J(View view) {
        V2.i.e(view, "view");
        BaseBundle bundle = this.g;
        // A missing argument bundle reads as false, which gives the check-all label; true gives
        // uncheck-all. EditorClickListener sets this flag from whether the content holds only
        // tasks.
        boolean z = bundle != null ? bundle.getBoolean("has_checkboxes") : false;
        b1.i binding = this.binding;
        V2.i.b(binding);
        String title = n(z ? R.string.action_format_uncheck_all : R.string.action_format_check_all);
        ((TextView) binding.d).setText(title);
        b1.i binding2 = this.binding;
        V2.i.b(binding2);
        ((LinearLayout) binding2.c).setOnClickListener(new ActionsSheetClickListener(this, 0));
        b1.i binding3 = this.binding;
        V2.i.b(binding3);
        ((LinearLayout) binding3.a).setOnClickListener(new ActionsSheetClickListener(this, 1));
        b1.i binding4 = this.binding;
        V2.i.b(binding4);
        ((LinearLayout) binding4.b).setOnClickListener(new ActionsSheetClickListener(this, 2));
    }

    public final void inject() {
        if (this.hiltContext == null) {
            // super.k() is used because this class's k calls inject and would recurse.
            Context context = super.k();
            this.hiltContext = new C2.i(context, this);
            this.contextNeedsFix = d3.d_2.h(super.k());
        }
    }

    // Hilt generated overrides

    @Override
    public final Object c() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new C2.f_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final e0_2 f() {
        return w3.d_2.I(this, super.f());
    }

    @Override
    public final Context k() {
        // After the base context is gone this returns null unless contextNeedsFix is set.
        // Otherwise it builds the wrapper if needed and returns it.
        if (super.k() == null && !this.contextNeedsFix) {
            return null;
        }
        inject();
        return this.hiltContext;
    }

    @Override
    public final void w(Activity activity) {
        this.E = true;
        C2.i hiltContextWrapper = this.hiltContext;
        // Fails if a wrapper already exists for a different activity.
        b1.f_2.h(hiltContextWrapper == null || C2.f_2.b(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        // This is the same once-only guard as in x: whichever of the two runs first does the
        // lookup.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((EditorActionsSheetInjector) c()).getClass();
    }
}
