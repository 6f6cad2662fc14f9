/*
 * Reacts to values from several sources on one editor fragment, choosing its branch by kind: kind
 * 0 applies a text, kind 1 picks one of two toggle button images, kind 2 fills the title and
 * content inputs from the view model on the first loaded state, and any other kind maps each
 * editor state to progress, visibility, enabled flags, a finishing call or an error message. The
 * fragment's isReadOnly flag links the branches: kind 2 sets it, and the default branch reapplies
 * the preview mode on a loaded state only once it is set. Each branch that completes returns
 * G2.m_2.a.
 */
package app.notes.ui;

import android.text.Editable;

import com.belvetra.data.local.TextCallback;
import com.belvetra.ui.editor.EditorFragment;

import widget.AfterTextChangedWatcher;

public final class EditorStateCollector implements h3.h_2 {
    /**
     * Fixed at construction; every value other than 0, 1 and 2 falls to the default branch, which
     * casts the value to EditorState.
     */
    public final int kind;
    public final EditorFragment fragment;

    public EditorStateCollector(EditorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object obj, K2.d_2 continuation) {
        switch (this.kind) {
            case 0:
                {
                    // Each branch casts obj to the type its kind expects, so a value of another
                    // type throws ClassCastException.
                    String text = (String) obj;
                    this.fragment.applyText(text);
                    return G2.m_2.a;
                }
            case 1:
                {
                    // Unboxing a null Boolean here throws NullPointerException.
                    boolean active = (Boolean) obj;
                    int iconRes = active ? 2131230891 : 2131230892;
                    this.fragment.binding.toggleButton.setImageResource(iconRes);
                    return G2.m_2.a;
                }
            case 2:
                // States other than LoadedState are ignored by this kind.
                if ((EditorState) obj instanceof LoadedState) {
                    EditorFragment fragment = this.fragment;
                    // The inputs are filled only once, on the first loaded state.
                    if (!fragment.isReadOnly) {
                        fragment.isReadOnly = true;
                        CharSequence title = (CharSequence) fragment.getViewModel().title.getValue();
                        fragment.binding.titleInput.setText(title);
                        CharSequence content = (CharSequence) fragment.getViewModel().content.getValue();
                        fragment.binding.contentInput.setText(content);
                        h0.t_2 activity = fragment.M();
                        h.h_2 appCompatActivity = activity instanceof h.h_2 ? (h.h_2) activity : null;
                        TextCallback titleCallback = new TextCallback(appCompatActivity, 5, fragment);
                        Editable titleText = fragment.binding.titleInput.getText();
                        // The callback is run once with the current title because the watcher
                        // added next only sees later edits; setText above ran before the watcher
                        // existed, so filling the input does not fire it.
                        titleCallback.d(titleText != null ? titleText.toString() : null);
                        fragment.binding.titleInput.addTextChangedListener(new AfterTextChangedWatcher(2, titleCallback));
                        fragment.setPreviewMode(fragment.previewMode);
                    }
                }
                return G2.m_2.a;
            default:
                {
                    EditorState state = (EditorState) obj;
                    // Visibility 0 shows a view and 8 removes it from layout, so while loading
                    // only the progress bar is shown.
                    boolean loading = state instanceof LoadingState;
                    EditorFragment fragment = this.fragment;
                    if (loading) {
                        fragment.binding.progressBar.setVisibility(0);
                        fragment.binding.contentContainer.setVisibility(8);
                        fragment.binding.titleContainer.setVisibility(8);
                        fragment.binding.contentInputContainer.setVisibility(8);
                        fragment.binding.buttonBar.setVisibility(8);
                    } else if (state instanceof LoadedState) {
                        fragment.binding.progressBar.setVisibility(8);
                        // Until kind 2 has filled the inputs the flag is false and the preview
                        // mode is left alone.
                        if (fragment.isReadOnly) {
                            fragment.setPreviewMode(fragment.previewMode);
                        }
                        fragment.M().invalidateOptionsMenu();
                    } else if (state instanceof SavingState) {
                        // Saving disables every input and button; an error enables them again.
                        fragment.binding.progressBar.setVisibility(0);
                        fragment.binding.titleInput.setEnabled(false);
                        fragment.binding.contentInput.setEnabled(false);
                        fragment.binding.primaryButton.setEnabled(false);
                        fragment.binding.toggleButton.setEnabled(false);
                        fragment.binding.secondaryButton.setEnabled(false);
                    } else if (state instanceof FinishedState) {
                        g1.b_2.f(fragment).d();
                    } else {
                        if (!(state instanceof ErrorState)) {
                            // Loading, loaded, saving, finished and error are the only states
                            // handled; any other subtype throws G2.b_2.
                            throw new G2.b_2();
                        }
                        fragment.binding.progressBar.setVisibility(8);
                        fragment.binding.titleInput.setEnabled(true);
                        fragment.binding.contentInput.setEnabled(true);
                        fragment.binding.primaryButton.setEnabled(true);
                        fragment.binding.toggleButton.setEnabled(true);
                        fragment.binding.secondaryButton.setEnabled(true);
                        ErrorState error = (ErrorState) state;
                        Integer messageRes = error.messageRes;
                        // A message resource id wins over the plain message, and a fixed resource
                        // is the last fallback: messageRes null with message "Timeout" uses
                        // "Timeout", while both null use fragment.n(2131886172).
                        String message = messageRes != null ? fragment.n(messageRes.intValue()) : error.message;
                        if (message == null) {
                            message = fragment.n(2131886172);
                        }
                        H1.k_2.f(fragment.binding.root, message).g();
                    }
                    return G2.m_2.a;
                }
        }
    }
}
