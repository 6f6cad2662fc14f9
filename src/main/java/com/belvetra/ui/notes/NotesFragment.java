package com.belvetra.ui.notes;

import C2.f_2;
import C2.i;

import E2.b_2;

import Z0.k_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.W_2;
import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import databinding.NoteCardBinding;

import app.di.FragmentComponent;

import e3.y_2;

import factory.ViewModelOwnerLambda;

import fontsize.FontSizes;

import h0.Q_2;
import h0.q_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import lazyinit.LazyInit;

import listeners.ClickListener;

import app.notes.ui.MenuCallback;

import noteslist.AllNotesFilter;
import noteslist.CategoryFilter;
import noteslist.EventCollector;
import noteslist.FavoritesFilter;
import noteslist.FilterCollector;
import noteslist.FragmentComponentHolder;
import noteslist.NoteActionCallback;
import app.notes.ui2.NoteFilter;
import app.notes.ui2.NotesAdapter;
import app.notes.ui2.NotesViewModel;
import noteslist.RefreshCollector;
import noteslist.RefreshListener;
import noteslist.SyncCollector;
import noteslist.UiStateCollector;

import owners.LazyOwnerFunction;
import owners.OwnerProducer;

import settings.CardFontSize;
import app.settings.SettingsStore;

/**
 * Экран списка заметок.
 */
public final class NotesFragment extends q_2 implements b_2 {
    public i componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile for the double-checked creation in c().
     */
    public volatile f_2 componentManager;
    public NoteCardBinding binding;
    public SettingsStore settingsStorage;
    public NotesAdapter adapter;
    public final Object componentManagerLock = new Object();
    /**
     * inject() runs from both w() and x(). This flag lets it do its work only once.
     */
    public boolean injected = false;
    public final k_2 viewModel;
    public final MutableStateFlow filterState;

    public NotesFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(this, 1);
        // NONE means the lazy value is created without locking, so it must only be touched from
        // one thread.
        Lazy ownerPlain = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LazyInit(6, ownerProducer));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(NotesViewModel.class);
        LazyOwnerFunction storeProducer = new LazyOwnerFunction(ownerPlain, 6);
        LazyOwnerFunction extrasProducer = new LazyOwnerFunction(ownerPlain, 7);
        ViewModelOwnerLambda factoryProducer = new ViewModelOwnerLambda(this, 5, ownerPlain);
        viewModel = new k_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        // The filter text starts empty.
        filterState = StateFlowKt.MutableStateFlow("");
    }

    @Override
    public final void A() {
        E = true;
        // binding is null from here on. Code that reads it after this point gets null.
        binding = null;
    }

    @Override
    public final LayoutInflater C(Bundle bundle) {
        LayoutInflater inflater = super.C(bundle);
        return inflater.cloneInContext(new i(inflater, this));
    }

    @Override
    public final void J(View view) {
        // Адаптер с колбэками для действий над карточками.
        NoteActionCallback onNoteClick = new NoteActionCallback(this, 0);
        NoteActionCallback onNoteDelete = new NoteActionCallback(this, 1);
        // settingsStorage is set only by inject(), which w() and x() call before this method runs.
        SharedPreferences preferences = settingsStorage.preferences();
        CardFontSize fontSize = FontSizes.fromValue(
                preferences.getString("card_font_size", CardFontSize.DEFAULT.value));
        this.adapter = new NotesAdapter(onNoteClick, onNoteDelete, fontSize);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager();
        ((RecyclerView) binding.notesList).setLayoutManager(manager);
        ((RecyclerView) binding.notesList).setAdapter(adapter);
        ((FloatingActionButton) binding.addButton).setOnClickListener(new ClickListener(7, this));
        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(new RefreshListener(this));

        // Начальный фильтр берём из аргументов фрагмента.
        BaseBundle arguments = g;
        String filterType;
        // With no arguments, or no "filter_type" key, the filter falls back to "all".
        if (arguments == null || (filterType = arguments.getString("filter_type")) == null) {
            filterType = "all";
        }
        String filterValue = arguments != null ? arguments.getString("filter_value") : null;

        NoteFilter initialFilter;
        // An unknown type shows all notes. "category" without "filter_value" uses an empty
        // category string.
        switch (filterType) {
            case "favorites":
                initialFilter = FavoritesFilter.INSTANCE;
                break;
            case "category":
                initialFilter = new CategoryFilter(filterValue == null ? "" : filterValue);
                break;
            default:
                initialFilter = AllNotesFilter.INSTANCE;
        }
        // The filter is set before any collector is launched.
        getNotesViewModel().setFilter(initialFilter);

        // Five separate coroutines are started, each on the scope obtained from o(), so each flow
        // is collected on its own.
        y_2.o(W_2.d(o()), null, null, new FilterCollector(this, null), 3);
        y_2.o(W_2.d(o()), null, null, new EventCollector(this, null), 3);
        y_2.o(W_2.d(o()), null, null, new SyncCollector(this, null), 3);
        y_2.o(W_2.d(o()), null, null, new UiStateCollector(this, null), 3);
        y_2.o(W_2.d(o()), null, null, new RefreshCollector(this, null), 3);

        b.k_2 activity = M();
        MenuCallback menuProvider = new MenuCallback(1, this);
        Q_2 owner = o();
        androidx.lifecycle.o_2 state = androidx.lifecycle.o_2.DESTROYED;
        // The menu provider is tied to the owner from o() instead of to the fragment itself.
        activity.h(menuProvider, owner);
    }

    public final NotesViewModel getNotesViewModel() {
        return (NotesViewModel) viewModel.getValue();
    }

    public final void initializeComponentContext() {
        // The wrapper context and disableGetContextFix are computed once, together. Later calls
        // reuse them.
        if (componentContext == null) {
            Context context = super.k();
            componentContext = new i(context, this);
            disableGetContextFix = d3.d_2.h(super.k());
        }
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            settingsStorage = (SettingsStore) ((FragmentComponent) (FragmentComponentHolder) c())
                    .singletonComponent.settingsStorageProvider.get();
        }
    }

    @Override
    public final Object c() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    @Override
    public final e0_2 f() {
        return w3.d_2.I(this, super.f());
    }

    @Override
    public final Context k() {
        // With no base context and the flag unset, null is returned and no wrapper is built.
        if (super.k() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void w(Activity activity) {
        E = true;
        i context = componentContext;
        // This passes on the first attach, when no context exists yet, or when the stored context
        // resolves to this same activity. Attaching to a different activity fails.
        b1.f_2.h(context == null || f_2.b(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void x(h0.t_2 host) {
        super.x(host);
        initializeComponentContext();
        inject();
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(2131492916, group, false);
        // missingId is updated before each lookup, so the exception names the first view that is
        // absent.
        int missingId = 2131296466;
        FloatingActionButton button = (FloatingActionButton) a.a_2.s(view, 2131296466);
        if (button != null) {
            missingId = 2131296674;
            CircularProgressIndicator indicator = (CircularProgressIndicator) a.a_2.s(view, 2131296674);
            if (indicator != null) {
                missingId = 2131296680;
                RecyclerView list = (RecyclerView) a.a_2.s(view, 2131296680);
                if (list != null) {
                    missingId = 2131296766;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) a.a_2.s(view, 2131296766);
                    if (refreshLayout != null) {
                        missingId = 2131296836;
                        TextView textView = (TextView) a.a_2.s(view, 2131296836);
                        if (textView != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            // binding is assigned only when every required view was found.
                            // Otherwise the method throws and binding keeps its previous value.
                            binding = new NoteCardBinding(root, button, indicator, list, refreshLayout, textView);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
