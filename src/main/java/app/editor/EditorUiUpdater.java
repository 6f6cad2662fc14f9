/*
 * Turns values from several flows into updates on the editor screen. A single collector class
 * serves all of them, and the kind given at construction picks which branch of emit runs. Those
 * branches refresh the category chip, the copy snackbar and the preview icon, and switch the
 * screen between loading, editing, busy, error and exit states. They also control when the options
 * menu is rebuilt. The branches share the fragment's isEditing flag. The one-time setup branch
 * sets that flag, and the other branches read it to decide whether to touch the preview mode or
 * the menu.
 */
package app.editor;

import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.belvetra.R;
import com.belvetra.data.local.DraftRecorder;
import com.belvetra.ui.editor.EditorFragment;

import databinding.EditorBinding;
import host.EditorHost;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.FlowCollector;
import navigation.NavigationHelper;

/**
 * The branch chosen by kind casts each emitted value to a fixed type. A flow must be paired with
 * the kind whose cast matches its elements, or emit throws ClassCastException.
 */
public final class EditorUiUpdater implements FlowCollector {

    public final EditorFragment fragment;
    /**
     * Values 0 through 6 select the explicit branches. Any other value falls to the default
     * branch, which expects a Boolean.
     */
    public final int kind;

    public EditorUiUpdater(EditorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        EditorFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                fragment.updateCategoryChip((String) obj);
                return unit;
            }
            case 1: {
                // Only true shows the snackbar, and false is ignored. The snackbar's undo action
                // is wired to the same fragment.
                if (((Boolean) obj).booleanValue()) {
                    EditorBinding editorBinding = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding);
                    View view = editorBinding.root;
                    Snackbar snackbar = Snackbar.make(view, view.getResources().getText(R.string.clipboard_copied), 0);
                    UndoAction undoAction = new UndoAction(fragment, 4);
                    snackbar.setAction(R.string.undo, undoAction);
                    snackbar.show();
                }
                return unit;
            }
            case 2: {
                boolean isEnabled = ((Boolean) obj).booleanValue();
                EditorBinding editorBinding2 = fragment.binding;
                Intrinsics.checkNotNull(editorBinding2);
                // true shows the open-eye icon and false shows the crossed-out eye. The button's
                // enabled state is left untouched.
                int i = isEnabled ? R.drawable.ic_eye_outline : R.drawable.ic_eye_off_outline;
                editorBinding2.previewToggle.setImageResource(i);
                return unit;
            }
            case 3: {
                ViewState viewState = (ViewState) obj;
                // Setting isEditing before doing any work makes this setup run once per fragment,
                // on the first EmptyState only. Later EmptyState values skip it, so the watcher
                // below is never attached twice.
                if ((viewState instanceof EmptyState) && !fragment.isEditing) {
                    fragment.isEditing = true;
                    EditorBinding editorBinding1 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding1);
                    Editable textContent = editorBinding1.titleInput.getText();
                    String currentRawContent = textContent != null ? textContent.toString() : null;
                    EditorBinding editorBinding2 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding2);
                    Editable textTag = editorBinding2.contentInput.getText();
                    String currentTags = textTag != null ? textTag.toString() : null;

                    // The view model's title and content are copied in only when both fields are
                    // empty or null. For example, a title field holding "a" with an empty content
                    // field keeps both as they are.
                    boolean isEmptyContent = (currentRawContent == null || currentRawContent.length() == 0) && (currentTags == null || currentTags.length() == 0);
                    if (isEmptyContent) {
                        EditorBinding editorBinding3 = fragment.binding;
                        Intrinsics.checkNotNull(editorBinding3);
                        CharSequence rawContent = (CharSequence) fragment.getViewModel().title.getValue();
                        editorBinding3.titleInput.setText(rawContent);

                        EditorBinding editorBinding4 = fragment.binding;
                        Intrinsics.checkNotNull(editorBinding4);
                        CharSequence note = (CharSequence) fragment.getViewModel().content.getValue();
                        editorBinding4.contentInput.setText(note);
                    }

                    // Setup watchers using DraftRecorder
                    FragmentActivity activity = fragment.requireActivity();
                    EditorHost editorHost = activity instanceof EditorHost ? (EditorHost) activity : null;
                    // The recorder is fed the current title once right away. The watcher added
                    // below then feeds it on later title edits.
                    DraftRecorder draftRecorder = new DraftRecorder(editorHost, 5, fragment);

                    EditorBinding editorBinding5 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding5);
                    Editable editable = editorBinding5.titleInput.getText();
                    draftRecorder.invoke(editable != null ? editable.toString() : null);

                    EditorBinding editorBinding6 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding6);
                    editorBinding6.titleInput.addTextChangedListener(new DraftTextWatcher(draftRecorder, fragment));

                    // Re-applying the stored preview mode makes the screen match it now that the
                    // inputs hold their text.
                    fragment.setPreviewMode(fragment.previewMode);
                }
                return unit;
            }
            case 4: {
                ViewState viewState1 = (ViewState) obj;
                // While the first state is pending, only the progress bar shows, and the editor,
                // title, content and preview layouts are hidden.
                if (viewState1 instanceof InitialState) {
                    EditorBinding editorBinding1 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding1);
                    editorBinding1.progressBar.setVisibility(View.VISIBLE);
                    EditorBinding editorBinding2 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding2);
                    editorBinding2.editorLayout.setVisibility(View.GONE);
                    EditorBinding editorBinding3 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding3);
                    editorBinding3.titleLayout.setVisibility(View.GONE);
                    EditorBinding editorBinding4 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding4);
                    editorBinding4.contentLayout.setVisibility(View.GONE);
                    EditorBinding editorBinding5 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding5);
                    editorBinding5.previewLayout.setVisibility(View.GONE);
                } else if (viewState1 instanceof EmptyState) {
                    // The loaded state ends the spinner. Preview mode is re-applied only after the
                    // one-time setup has set isEditing. The menu is then rebuilt so its items fit
                    // the loaded note.
                    EditorBinding editorBinding3 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding3);
                    editorBinding3.progressBar.setVisibility(View.GONE);
                    if (fragment.isEditing) {
                        fragment.setPreviewMode(fragment.previewMode);
                    }
                    fragment.requireActivity().invalidateOptionsMenu();
                } else if (viewState1 instanceof ReadyState) {
                    // While an operation runs, the spinner shows and the inputs and buttons are
                    // disabled, so no edits arrive mid-operation. This branch never re-enables
                    // them.
                    EditorBinding editorBinding4 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding4);
                    editorBinding4.progressBar.setVisibility(View.VISIBLE);
                    EditorBinding editorBinding5 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding5);
                    editorBinding5.titleInput.setEnabled(false);
                    EditorBinding editorBinding6 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding6);
                    editorBinding6.contentInput.setEnabled(false);
                    EditorBinding editorBinding7 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding7);
                    editorBinding7.categoryButton.setEnabled(false);
                    EditorBinding editorBinding8 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding8);
                    editorBinding8.previewToggle.setEnabled(false);
                    EditorBinding editorBinding9 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding9);
                    editorBinding9.favoriteButton.setEnabled(false);
                } else if (viewState1 instanceof ClearedState) {
                    // A cleared state leaves the screen by navigating up.
                    NavigationHelper.findNavController(fragment).navigateUp();
                } else if (viewState1 instanceof ErrorState) {
                    EditorBinding editorBinding3 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding3);
                    editorBinding3.progressBar.setVisibility(View.GONE);
                    ErrorState errorState = (ErrorState) viewState1;
                    // The message is taken from the first source available: the string resource if
                    // messageRes is set, then the plain message, then the generic processing-error
                    // string.
                    Integer messageRes = errorState.messageRes;
                    String displayMessage;
                    if (messageRes != null) {
                        displayMessage = fragment.getString(messageRes.intValue());
                    } else {
                        displayMessage = errorState.message;
                        if (displayMessage == null) {
                            displayMessage = fragment.getString(R.string.error_processing_note);
                            Intrinsics.checkNotNullExpressionValue(displayMessage, "getString(...)");
                        }
                    }
                    Intrinsics.checkNotNull(displayMessage);
                    EditorBinding editorBinding6 = fragment.binding;
                    Intrinsics.checkNotNull(editorBinding6);
                    Snackbar.make(editorBinding6.root, displayMessage, 0).show();
                } else {
                    // Any ViewState subtype not matched above throws, so a new subtype fails
                    // loudly until a branch is added here.
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            }
            case 5: {
                ((Number) obj).intValue();
                // The emitted number itself is unused. It only triggers a menu rebuild, and only
                // while editing.
                if (fragment.isEditing) {
                    fragment.requireActivity().invalidateOptionsMenu();
                }
                return unit;
            }
            case 6: {
                String rawContent = (String) obj;
                // The emitted text is unused. The menu is rebuilt only in editing mode with
                // preview off.
                if (fragment.isEditing && !fragment.previewMode) {
                    fragment.requireActivity().invalidateOptionsMenu();
                }
                return unit;
            }
            default: {
                ((Boolean) obj).booleanValue();
                // Same rule as the branch above: the Boolean only triggers a menu rebuild while
                // editing outside preview mode.
                if (fragment.isEditing && !fragment.previewMode) {
                    fragment.requireActivity().invalidateOptionsMenu();
                }
                return unit;
            }
        }
    }
}
