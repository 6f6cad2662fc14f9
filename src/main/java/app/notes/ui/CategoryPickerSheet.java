/*
 * A bottom sheet that lets the user pick or create a category for the note open in the editor, and
 * writes the choice into the editor's view model. onCreate reads the current category from the
 * arguments, onCreateView inflates and checks the layout, and onViewCreated wires the adapter, the
 * search field and a collector of the view model's categories. Each text change and each new
 * stored list reruns filterCategories, which builds the rows and hands them to the adapter. A tap
 * on a row or on the create row goes through updateCategory, which trims the name, stores it and
 * closes the sheet. Hilt context wrapping and component creation live in inject and
 * generatedComponent, which both onAttach overloads share.
 */
package app.notes.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.editor.NoteEditorViewModel;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetra.R;
import com.belvetra.databinding.SheetCategoryBinding;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CategoryPickerSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Built once by inject and returned by getContext. It stays null until inject first runs.
     */
    public ContextWrapper hiltContext;
    /**
     * Set by inject. When false, getContext returns null as soon as the base context is gone; when
     * true, getContext keeps returning the wrapper.
     */
    public boolean contextNeedsFix;
    /**
     * Created lazily under componentLock by generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SheetCategoryBinding binding;
    public CategoryAdapter adapter;
    public final ViewModelLazy viewModel;
    /**
     * The stored category names. filterCategories compares them with the query and with
     * currentCategory, ignoring case.
     */
    public List categories;
    public String currentCategory;

    /**
     * Nothing is looked up here. Each supplier calls requireParentFragment only when
     * viewModel.getValue() first runs.
     */
    public CategoryPickerSheet() {
        // The editor's own view model: the sheet is shown on the editor's child fragment manager.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteEditorViewModel.class),
                () -> requireParentFragment().getViewModelStore(),
                () -> requireParentFragment().getDefaultViewModelProviderFactory(),
                () -> requireParentFragment().getDefaultViewModelCreationExtras());
        // The list stays as set here until the categories collector, started in onViewCreated,
        // supplies the stored categories.
        this.categories = kotlin.collections.CollectionsKt.emptyList();
        // Overwritten in onCreate from the "current_category" argument. An empty string marks a note with
        // no category.
        this.currentCategory = "";
    }

    // Rebuilds the list for the query; offers to create a new category when no existing one matches exactly.
    public static final void filterCategories(CategoryPickerSheet sheet, String query) {
        // Each call builds its rows in a fresh list, so the adapter is never handed a list it
        // already holds.
        ArrayList list = new ArrayList<>();
        // An empty or whitespace-only query shows the full list, headed by a no-category row whose
        // name is the empty string.
        if (StringsKt.isBlank(query)) {
            String noCategoryLabel = sheet.getString(R.string.category_default);
            Intrinsics.checkNotNullExpressionValue(noCategoryLabel, "getString(...)");
            // A blank currentCategory marks the no-category row as selected. Otherwise selection
            // goes to whichever stored name equals currentCategory ignoring case, so "work"
            // selects "Work".
            boolean noneSelected = StringsKt.isBlank(sheet.currentCategory);
            list.add(new CategoryItem("", noCategoryLabel, true, noneSelected));
            for (String category : (List<String>) sheet.categories) {
                boolean selected = StringsKt.equals(category, sheet.currentCategory, true);
                list.add(new CategoryItem(category, category, false, selected));
            }
            SheetCategoryBinding binding = sheet.binding;
            Intrinsics.checkNotNull(binding);
            // The create row stays hidden while there is no query.
            binding.newCategoryContainer.setVisibility(View.GONE);
        } else {
            // exists becomes true when some stored name equals the query ignoring case. An empty
            // list skips the scan and leaves exists false.
            List categories = sheet.categories;
            boolean exists = false;
            if (!categories.isEmpty()) {
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    if (StringsKt.equals((String) iterator.next(), query, true)) {
                        exists = true;
                        break;
                    }
                }
            }
            SheetCategoryBinding binding = sheet.binding;
            Intrinsics.checkNotNull(binding);
            // Example with stored ["Work","Home"]: the query "wor" has no exact match, so the
            // create row shows category_new formatted with "wor". The query "WORK" matches exactly
            // and hides the row.
            if (exists) {
                binding.newCategoryContainer.setVisibility(View.GONE);
            } else {
                binding.newCategoryContainer.setVisibility(View.VISIBLE);
                String createLabel = sheet.requireContext().getResources().getString(R.string.category_new, query);
                binding.textViewNewCategory.setText(createLabel);
            }
            // The rows become the names that contain the query ignoring case, kept in stored
            // order, and the no-category row is left out. With ["Work","Home"], the query "o"
            // keeps both rows and "x" leaves none.
            ArrayList matches = new ArrayList<>();
            for (Object category : (Iterable) sheet.categories) {
                if (StringsKt.contains((String) category, query, true)) {
                    matches.add(category);
                }
            }
            for (String category : (ArrayList<String>) matches) {
                boolean selected = StringsKt.equals(category, sheet.currentCategory, true);
                list.add(new CategoryItem(category, category, false, selected));
            }
        }
        // The adapter is assigned in onViewCreated. Reaching this before it throws instead of
        // quietly dropping the update.
        CategoryAdapter adapter = sheet.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.submitList(list);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding lives only between onCreateView and onDestroyView. Anything that reaches it
        // after that, such as a late listener or collector, finds null.
        this.binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a Hilt wrapper around this fragment in place of the plain inflater
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context host) {
        super.onAttach(host);
        // inject runs before the guard so that hiltContext exists even when injection already
        // happened in onAttach(Activity).
        inject();
        if (this.injected) {
            return;
        }
        // Both onAttach methods can reach this point. The flag makes the component lookup run only once per
        // instance.
        this.injected = true;
        generatedComponent();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String category;
        BaseBundle arguments = getArguments();
        // A missing argument bundle and a missing "current_category" key both fall back to "",
        // which filterCategories treats as no category.
        if (arguments == null || (category = arguments.getString("current_category")) == null) {
            category = "";
        }
        this.currentCategory = category;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the root returned below is added by the fragment, not here.
        View view = layoutInflater.inflate(R.layout.sheet_category, viewGroup, false);
        // missingId always holds the ID being checked, so the exception names the first view the
        // layout lacks.
        int missingId = R.id.drag_handle;
        // drag_handle and text_input_layout are only checked for presence. The other views found
        // along the way go into the binding.
        if (((BottomSheetDragHandleView) ViewBindings.findChildViewById(view, R.id.drag_handle)) != null) {
            missingId = R.id.edit_text_new_category;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edit_text_new_category);
            if (textInputEditText != null) {
                missingId = R.id.new_category_container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.new_category_container);
                if (linearLayout != null) {
                    missingId = R.id.recycler_view_categories;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_categories);
                    if (recyclerView != null) {
                        missingId = R.id.text_input_layout;
                        if (((TextInputLayout) ViewBindings.findChildViewById(view, R.id.text_input_layout)) != null) {
                            missingId = R.id.text_view_empty;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_empty);
                            if (textView != null) {
                                missingId = R.id.text_view_new_category;
                                if (((TextView) ViewBindings.findChildViewById(view, R.id.text_view_new_category)) != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    // text_view_new_category is looked up a second time here, and
                                    // the check just above guarantees it is non-null.
                                    this.binding = new SheetCategoryBinding(root, textInputEditText, linearLayout, recyclerView,
                                            (TextView) ViewBindings.findChildViewById(view, R.id.text_view_new_category), textView);
                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The message gives that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Row taps go through updateCategory, so choosing a row also stores it and closes the
        // sheet.
        kotlin.jvm.functions.Function1<String, Unit> categoryClickListener = name -> {
            updateCategory(name);
            return Unit.INSTANCE;
        };
        this.adapter = new CategoryAdapter(categoryClickListener);
        SheetCategoryBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        RecyclerView recyclerView = binding.recyclerViewCategories;
        recyclerView.setLayoutManager(linearLayoutManager);
        CategoryAdapter categoryAdapter = this.adapter;
        if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(categoryAdapter);
        // Typing filters the list.
        TextViewKt.doAfterTextChanged(binding.editTextNewCategory, text -> {
            // The text is trimmed before filtering, so "  wo " filters as "wo" and spaces alone
            // count as a blank query.
            filterCategories(this, StringsKt.trim(String.valueOf(text)).toString());
            return Unit.INSTANCE;
        });
        // A submit from the keyboard is handled by SearchSubmitListener, which gets this sheet.
        binding.editTextNewCategory.setOnEditorActionListener(new SearchSubmitListener(this));
        // The create row sets what was typed as the category.
        binding.newCategoryContainer.setOnClickListener(v -> {
            // This uses the same trimming as the filter, so the created name is the one the create
            // row showed. Blank text does nothing and leaves the sheet open.
            String typed = StringsKt.trim(String.valueOf(binding.editTextNewCategory.getText())).toString();
            if (!StringsKt.isBlank(typed)) updateCategory(typed);
        });
        // The categories collector starts last, after the adapter and listeners are in place.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ((NoteEditorViewModel) viewModel.getValue()).categories.collect((list, c) -> {
                    // Each emission replaces the list and reapplies the current query, so the rows
                    // stay filtered if the categories change while the user is typing.
                    this.categories = list;
                    filterCategories(this, StringsKt.trim(String.valueOf(this.binding.editTextNewCategory.getText())).toString());
                    // The empty-state text follows the stored list, not the filtered rows, so a
                    // query with no matches leaves it hidden.
                    this.binding.textViewEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                }, continuation));
    }

    public final void inject() {
        if (this.hiltContext == null) {
            // super.getContext() is used here because this class's getContext calls inject and
            // would recurse.
            Context context = super.getContext();
            this.hiltContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextNeedsFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void updateCategory(String category) {
        NoteEditorViewModel noteEditorViewModel = (NoteEditorViewModel) this.viewModel.getValue();
        Intrinsics.checkNotNullParameter(category, "newCategory");
        // The stored value is the trimmed input, not the raw text.
        String trimmed = StringsKt.trim(category).toString();
        // For example, "  Ideas " is stored as "Ideas".
        noteEditorViewModel.categoryState.setValue(trimmed);
        // dismiss runs only after the new value has been pushed to categoryState.
        dismiss();
    }

    // Hilt generated overrides

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field. At most one manager is created, even if
        // several threads call this at once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory applies to view models scoped to this fragment. The viewModel field uses
        // the parent fragment's factory instead.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // After the base context is gone this returns null unless contextNeedsFix is set.
        // Otherwise it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.contextNeedsFix) {
            return null;
        }
        inject();
        return this.hiltContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.hiltContext;
        // Fails when a wrapper already exists for a different activity, so a reattached instance
        // stops here instead of reusing the old wrapper.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        // This is the same once-only guard as in onAttach(Context): whichever overload runs first
        // does the component lookup.
        if (this.injected) {
            return;
        }
        this.injected = true;
        generatedComponent();
    }
}
