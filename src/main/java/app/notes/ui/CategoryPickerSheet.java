package app.notes.ui;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.W_2;
import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetra.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.ViewModelOwnerProvider;
import n.P0_2;

/**
 * Bottom sheet that lets the user pick, search for or create a note category. The chosen value
 * goes into the shared NoteEditorViewModel, not back to the caller.
 */
public final class CategoryPickerSheet extends k1.f_2 implements E2.b_2 {

    public C2.i hiltContext;
    public boolean contextNeedsFix;
    public volatile C2.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public b1.i binding;
    public CategoryAdapter adapter;
    public final Z0.k_2 viewModel;
    public List categories;
    public String currentCategory;

    public CategoryPickerSheet() {
        D0.e_2 fragmentProducer = new D0.e_2(14, this);
        G2.d_2 ownerLazy = w3.l_2.M(G2.e_2.NONE, new X0.n_2(3, fragmentProducer));
        V2.d_2 viewModelClass = V2.p_2.a(NoteEditorViewModel.class);
        this.viewModel = new Z0.k_2(viewModelClass, new ViewModelOwnerProvider(ownerLazy, 2), new Y0.a_2(this, 3, ownerLazy), new ViewModelOwnerProvider(ownerLazy, 3));
        // The list stays as set here until CategoriesCollector, started in J, supplies the stored
        // categories.
        this.categories = H2.w_2.b;
        // Overwritten in y from the "current_category" argument. An empty string marks a note with
        // no category.
        this.currentCategory = "";
    }

    // Rebuilds the list for the query; offers to create a new category when no existing one matches exactly.
    public static final void filterCategories(CategoryPickerSheet sheet, String query) {
        // Rows are collected here and passed to the adapter in one call at the end, so the list is
        // replaced rather than patched.
        ArrayList list = new ArrayList<>();
        // With this query the full list is shown and the create-new row is hidden.
        if (c3.j_2.y0(query)) {
            String noCategoryLabel = sheet.n(2131886137);
            V2.i.d(noCategoryLabel, "getString(...)");
            boolean noneSelected = c3.j_2.y0(sheet.currentCategory);
            // The first row has an empty key and the true flag. It is the only row built with that
            // flag.
            list.add(new CategoryItem("", noCategoryLabel, true, noneSelected));
            for (String category : (List<String>) sheet.categories) {
                boolean selected = c3.r_2.m0(category, sheet.currentCategory, true);
                list.add(new CategoryItem(category, category, false, selected));
            }
            b1.i binding = sheet.binding;
            V2.i.b(binding);
            ((LinearLayout) binding.b).setVisibility(View.GONE);
        } else {
            // A search pass. The create row appears only when no stored category matches the query
            // through the same check used for selection.
            List categories = sheet.categories;
            boolean exists = false;
            if (!categories.isEmpty()) {
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    if (c3.r_2.m0((String) iterator.next(), query, true)) {
                        exists = true;
                        break;
                    }
                }
            }
            b1.i binding = sheet.binding;
            V2.i.b(binding);
            if (exists) {
                ((LinearLayout) binding.b).setVisibility(View.GONE);
            } else {
                ((LinearLayout) binding.b).setVisibility(View.VISIBLE);
                // The query is formatted into the create label, so what the user typed shows
                // verbatim in the row.
                String createLabel = sheet.N().getResources().getString(2131886138, query);
                ((TextView) binding.d).setText(createLabel);
            }
            // The create row and the filtered rows are decided separately. A query can show both a
            // create offer and partial matches.
            ArrayList matches = new ArrayList<>();
            for (Object category : (Iterable) sheet.categories) {
                if (c3.j_2.r0((String) category, query, true)) {
                    matches.add(category);
                }
            }
            for (String category : (ArrayList<String>) matches) {
                boolean selected = c3.r_2.m0(category, sheet.currentCategory, true);
                list.add(new CategoryItem(category, category, false, selected));
            }
        }
        // The adapter is assigned in J. Reaching this before J throws instead of quietly dropping
        // the update.
        CategoryAdapter adapter = sheet.adapter;
        if (adapter == null) {
            V2.i.i("adapter");
            throw null;
        }
        adapter.g(list);
    }

    @Override
    public final void A() {
        super.A();
        // The binding lives only between z and A. Anything that reaches it after A, such as a late
        // listener or collector, finds null.
        this.binding = null;
    }

    @Override
    public final LayoutInflater C(Bundle bundle) {
        LayoutInflater inflater = super.C(bundle);
        // Inflated views get a C2.i wrapper around this fragment in place of the plain inflater
        // context.
        return inflater.cloneInContext(new C2.i(inflater, this));
    }

    @Override
    public final void x(h0.t_2 host) {
        super.x(host);
        // inject runs before the guard so that hiltContext exists even when injection already
        // happened in w.
        inject();
        if (this.injected) {
            return;
        }
        // Both x and w can reach this point. The flag makes the component lookup run only once per
        // instance.
        this.injected = true;
        ((CategoryPickerSheetInjector) c()).getClass();
    }

    @Override
    public final void y(Bundle bundle) {
        super.y(bundle);
        String string;
        BaseBundle arguments = this.g;
        // A missing bundle or a missing key both fall back to "", which is treated as no category.
        // The key must match the one written by EditorClickListener and EditorAction.
        if (arguments == null || (string = arguments.getString("current_category")) == null) {
            string = "";
        }
        this.currentCategory = string;
    }

    @Override
    public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        V2.i.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.sheet_category, viewGroup, false);
        // i always holds the ID being checked, so the exception names the first view the layout
        // lacks.
        int i = R.id.drag_handle;
        // The drag handle, text input layout and new-category text view are only checked for
        // presence. The layout must still contain them, or the sheet throws.
        if (((BottomSheetDragHandleView) a.a_2.s(inflate, R.id.drag_handle)) != null) {
            i = R.id.edit_text_new_category;
            TextInputEditText textInputEditText = (TextInputEditText) a.a_2.s(inflate, R.id.edit_text_new_category);
            if (textInputEditText != null) {
                i = R.id.new_category_container;
                LinearLayout linearLayout = (LinearLayout) a.a_2.s(inflate, R.id.new_category_container);
                if (linearLayout != null) {
                    i = R.id.recycler_view_categories;
                    RecyclerView recyclerView = (RecyclerView) a.a_2.s(inflate, R.id.recycler_view_categories);
                    if (recyclerView != null) {
                        i = R.id.text_input_layout;
                        if (((TextInputLayout) a.a_2.s(inflate, R.id.text_input_layout)) != null) {
                            i = R.id.text_view_empty;
                            TextView textView = (TextView) a.a_2.s(inflate, R.id.text_view_empty);
                            if (textView != null) {
                                i = R.id.text_view_new_category;
                                if (((TextView) a.a_2.s(inflate, R.id.text_view_new_category)) != null) {
                                    LinearLayout root = (LinearLayout) inflate;
                                    this.binding = new b1.i(root, textInputEditText, linearLayout, recyclerView, textView);
                                    V2.i.d(root, "getRoot(...)");
                                    return root;
                                }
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
        H2.a_2 categoryClickListener = new H2.a_2(9, this);
        // The adapter must exist before the text and click listeners below are attached, because
        // filterCategories throws while it is null.
        this.adapter = new CategoryAdapter(categoryClickListener);
        b1.i binding = this.binding;
        V2.i.b(binding);
        N();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        RecyclerView recyclerView = (RecyclerView) binding.c;
        recyclerView.setLayoutManager(linearLayoutManager);
        b1.i binding2 = this.binding;
        V2.i.b(binding2);
        CategoryAdapter categoryAdapter = this.adapter;
        if (categoryAdapter == null) {
            V2.i.i("adapter");
            throw null;
        }
        ((RecyclerView) binding2.c).setAdapter(categoryAdapter);
        b1.i binding3 = this.binding;
        V2.i.b(binding3);
        ((TextInputEditText) binding3.a).addTextChangedListener(new P0_2(1, this));
        b1.i binding4 = this.binding;
        V2.i.b(binding4);
        ((TextInputEditText) binding4.a).setOnEditorActionListener(new SearchSubmitListener(this));
        b1.i binding5 = this.binding;
        V2.i.b(binding5);
        ((LinearLayout) binding5.b).setOnClickListener(new J1.a_2(6, this));
        // CategoriesCollector starts last, after the adapter and listeners are in place.
        e3.y_2.o(W_2.d(o()), null, null, new CategoriesCollector(this, null), 3);
    }

    public final void inject() {
        // Only the first call builds the wrapper. contextNeedsFix keeps the result computed from
        // the base context at that moment.
        if (this.hiltContext == null) {
            Context context = super.k();
            this.hiltContext = new C2.i(context, this);
            this.contextNeedsFix = d3.d_2.h(super.k());
        }
    }

    public final void updateCategory(String str) {
        NoteEditorViewModel noteEditorViewModel = (NoteEditorViewModel) this.viewModel.getValue();
        V2.i.e(str, "newCategory");
        // The stored value is the L0 form of the input, not the raw text.
        String string = c3.j_2.L0(str).toString();
        noteEditorViewModel.categoryFlow.i(string);
        // S runs only after the new value has been pushed to categoryFlow.
        S();
    }

    // Hilt generated overrides

    @Override
    public final Object c() {
        // Double-checked locking on a volatile field. At most one C2.f_2 is created, even if
        // several threads call this at once.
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
        // Returns null only when there is no base context and contextNeedsFix is false. Otherwise
        // callers get the wrapper, never the base context.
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
        // Fails when an existing wrapper was built for a different activity. A wrapper is never
        // rebuilt, so a second host would otherwise get stale injection.
        b1.f_2.h(hiltContextWrapper == null || C2.f_2.b(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((CategoryPickerSheetInjector) c()).getClass();
    }
}
