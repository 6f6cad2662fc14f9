/*
 * Shows notes in a two-column staggered grid, backed by a NotesViewModel owned by this fragment
 * and built by Hilt's factory. Both onAttach overloads build the Hilt context wrapper and call
 * inject, which sets settingsStorage; onCreateView inflates the layout and builds the binding.
 * onViewCreated then reads the card font size, builds the adapter, applies the filter from the
 * arguments once per fragment instance, launches five collectors on the view lifecycle scope and
 * registers a menu provider. binding is valid only between onCreateView and onDestroyView, where
 * it is set back to null.
 */
package com.belvetra.ui.notes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.belvetra.R;
import com.belvetra.databinding.FragmentNotesBinding;

import app.di.FragmentComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import listeners.ButtonClickListener;

import app.notes.ui.MenuCallback;

import app.notes.ui2.AllFilter;
import app.notes.ui2.ByCategoryFilter;
import app.notes.ui2.FavoritesFilter;
import app.notes.ui2.NoteActionListener;
import app.notes.ui2.NoteFilter;
import app.notes.ui2.NotesAdapter;
import noteslist.EventCollector;
import noteslist.FilterCollector;
import app.notes.ui2.NotesViewModel;
import noteslist.CardFontSizeCollector;
import noteslist.RefreshListener;
import noteslist.SyncCollector;
import noteslist.UiStateCollector;

import app.settings.FontSizePreset;
import app.settings.SettingsStore;

/**
 * The notes list screen.
 */
public final class NotesFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by initializeComponentContext from the host context and returned by getContext in
     * place of the plain host context.
     */
    public ContextWrapper componentContext;
    /**
     * Read from Hilt's flags when componentContext is built; it decides what getContext returns
     * after detaching.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile for the double-checked creation in generatedComponent().
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FragmentNotesBinding binding;
    public SettingsStore settingsStorage;
    /**
     * Replaced with a new adapter each time onViewCreated runs.
     */
    public NotesAdapter adapter;
    public final Object componentManagerLock = new Object();
    /**
     * inject() runs from both onAttach methods. This flag lets it do its work only once.
     */
    public boolean injected = false;
    /** Whether the filter from the arguments is set (on the first view). */
    public boolean initialFilterSet = false;
    public final ViewModelLazy viewModel;
    public final MutableStateFlow filterState;

    public NotesFragment() {
        // The view model is this fragment's own, built by its Hilt factory.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(NotesViewModel.class);
        viewModel = new ViewModelLazy(viewModelClass, this::getViewModelStore, this::getDefaultViewModelProviderFactory,
                this::getDefaultViewModelCreationExtras);
        // The flow starts holding an empty string.
        filterState = StateFlowKt.MutableStateFlow("");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view's references; the collectors run on the
        // view lifecycle scope, which is cancelled when the view is destroyed.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the Hilt context wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter, with the callbacks for actions on the cards.
        NoteActionListener onNoteClick = new NoteActionListener(this, 0);
        NoteActionListener onNoteDelete = new NoteActionListener(this, 1);
        // settingsStorage is set only by inject(), which both onAttach methods call before this
        // method runs.
        SharedPreferences preferences = settingsStorage.getPrefs();
        // When the "card_font_size" key is absent, the default preset's value is used.
        FontSizePreset fontSize = FontSizePreset.from(
                preferences.getString("card_font_size", FontSizePreset.DEFAULT.getValue()));
        this.adapter = new NotesAdapter(onNoteClick, onNoteDelete, fontSize);
        // Two spans in a vertical staggered grid, so cards of different heights pack into two
        // columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.notesList.setLayoutManager(manager);
        binding.notesList.setAdapter(adapter);
        binding.addButton.setOnClickListener(new ButtonClickListener(7, this));
        binding.refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The initial filter comes from the fragment's arguments.
        BaseBundle arguments = getArguments();
        String filterType;
        // No arguments or no "filter_type" both give "all"; any unrecognised type also reaches the
        // default branch and AllFilter.
        if (arguments == null || (filterType = arguments.getString("filter_type")) == null) {
            filterType = "all";
        }
        String filterValue = arguments != null ? arguments.getString("filter_value") : null;

        NoteFilter initialFilter;
        // filterType is never null here, so the string switch cannot throw. For example,
        // "category" with no "filter_value" gives ByCategoryFilter("").
        switch (filterType) {
            case "favorites":
                initialFilter = FavoritesFilter.INSTANCE;
                break;
            case "category":
                initialFilter = new ByCategoryFilter(filterValue == null ? "" : filterValue);
                break;
            default:
                initialFilter = AllFilter.INSTANCE;
        }
        // The filter is set before any collector is launched.
        // It is set once: a view made again on return from another screen keeps the filter chosen
        // meanwhile.
        if (!initialFilterSet) {
            // The flag is a plain field that is not saved in the instance state, so a newly
            // created fragment instance applies the argument filter again.
            initialFilterSet = true;
            getNotesViewModel().setFilter(initialFilter);
        }

        // Five separate coroutines are started, each on the view lifecycle's scope, so each flow
        // is collected on its own.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        // Each collector receives this fragment, so it can reach the binding, adapter and view
        // model.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterCollector(this, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EventCollector(this, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncCollector(this, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiStateCollector(this, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardFontSizeCollector(this, null));

        MenuCallback menuProvider = new MenuCallback(1, this);
        // The menu provider is tied to the view's lifecycle instead of to the fragment itself.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
    }

    public final NotesViewModel getNotesViewModel() {
        // ViewModelLazy caches the instance after the first call.
        return (NotesViewModel) viewModel.getValue();
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper; later calls leave it and the flag unchanged.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // settingsStorage comes from the parent component's preferencesProvider, reached through
        // the component this fragment builds.
        if (!injected) {
            injected = true;
            settingsStorage = (SettingsStore) ((FragmentComponent) generatedComponent())
                    .parent.preferencesProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The component itself is built and cached by the FragmentComponentManager.
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's fragment factory, which is how NotesViewModel gets
        // its injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // While detached with the fix enabled, getContext returns null like a plain fragment; with
        // the fix disabled, it returns the wrapper built earlier.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = componentContext;
        // On the first attach componentContext is null and the check passes; a later attach must
        // be to the same activity, or this throws with the message below.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // inject runs after the context wrapper exists, so building the component can use it.
        inject();
    }

    @Override
    public final void onAttach(Context host) {
        super.onAttach(host);
        initializeComponentContext();
        // Both overloads call inject; the injected flag makes any second call a no-op.
        inject();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The container is passed only for layout parameters; the view is not attached to it here.
        View view = inflater.inflate(R.layout.fragment_notes, group, false);
        // The same pattern as any required-view check: missingId names the lookup in progress, so
        // a null result ends at the throw with that ID, for example swipe_refresh_layout when that
        // view is absent.
        int missingId = R.id.fab_add;
        FloatingActionButton button = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab_add);
        if (button != null) {
            missingId = R.id.progress_indicator;
            CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_indicator);
            if (indicator != null) {
                missingId = R.id.recycler_view_notes;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_notes);
                if (list != null) {
                    missingId = R.id.swipe_refresh_layout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_refresh_layout);
                    if (refreshLayout != null) {
                        missingId = R.id.text_view_empty;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_empty);
                        if (textView != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            // The binding takes the root and the five checked views in this order.
                            binding = new FragmentNotesBinding(root, button, indicator, list, refreshLayout, textView);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // getResourceName gives the full package:type/entry name of the missing view for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
