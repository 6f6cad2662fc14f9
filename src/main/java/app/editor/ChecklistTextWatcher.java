/*
 * Continues markdown-style checklists in the note editor. onTextChanged records when exactly one
 * newline was typed, and afterTextChanged then edits the line that newline ended and the line
 * after it. Items look like "- [ ] text" or "* [x] text" with optional leading whitespace. The
 * watcher sets fragment.isSaving around its own edits so that the watcher callbacks those edits
 * trigger return early, and it posts a SelectionRunnable after each cursor move.
 */
package app.editor;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import app.databinding.EditorBinding;

import com.belvetra.ui.editor.EditorFragment;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ChecklistTextWatcher implements TextWatcher {
    public final EditorFragment fragment;
    /**
     * afterTextChanged reads and clears newlineFlag and newlineIndex; onTextChanged writes
     * pendingFlag and pendingIndex.
     */
    public final Ref.BooleanRef newlineFlag;
    public final Ref.IntRef newlineIndex;
    public final Ref.BooleanRef pendingFlag;
    public final Ref.IntRef pendingIndex;

    public ChecklistTextWatcher(EditorFragment editorFragment, Ref.BooleanRef newlineFlag, Ref.IntRef newlineIndex, Ref.BooleanRef pendingFlag, Ref.IntRef pendingIndex) {
        this.fragment = editorFragment;
        this.newlineFlag = newlineFlag;
        this.newlineIndex = newlineIndex;
        this.pendingFlag = pendingFlag;
        this.pendingIndex = pendingIndex;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null || this.fragment.isSaving) {
            return;
        }
        Ref.BooleanRef flag = this.newlineFlag;
        if (flag.element) {
            Ref.IntRef index = this.newlineIndex;
            // When the stored index no longer points at a newline in the current text, nothing
            // happens and the flag stays set.
            if (index.element < 0 || index.element >= editable.length() || editable.charAt(index.element) != '\n') {
                return;
            }
            // Flag and index are reset before any edit, so the same newline is handled only once.
            flag.element = false;
            int i = index.element;
            index.element = -1;
            // i2..i spans the line the newline ended, and i3 up to the next newline (or the end)
            // spans the line after it. Example: in "ab\n- [ ] x\n" with the newline typed at 10,
            // the previous newline is at 2, so the current line is 3..10 "- [ ] x", and the next
            // line is 11..11, which is empty.
            int previousNewline = StringsKt.lastIndexOf(editable, '\n', i - 1, false);
            int i2 = 0;
            if (previousNewline != -1) {
                i2 = previousNewline + 1;
            }
            CharSequence charSequenceSubSequence = editable.subSequence(i2, i);
            String string = charSequenceSubSequence.toString();
            int i3 = i + 1;
            int i4 = StringsKt.indexOf(editable, '\n', i3, false);
            CharSequence charSequenceSubSequence2 = editable.subSequence(i3, i4 == -1 ? editable.length() : i4);
            String string2 = charSequenceSubSequence2.toString();
            // Group 1 captures the leading whitespace, which is reused for the new item's prefix.
            // The bullet is - or *, and the box holds a space, x, X or nothing. The compiled
            // pattern matches only an item with nothing after its box, such as "  - [ ]".
            Regex itemRegex = new Regex("^(\\s*)[-*]\\s*\\[[ xX]?\\]\\s*(.*)$");
            Pattern patternCompile = Pattern.compile("^(\\s*)[-*]\\s*\\[[ xX]?\\]\\s*$");
            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
            MatchResult currentMatch = itemRegex.find(string, 0);
            MatchResult nextMatch = itemRegex.find(string2, 0);
            // Blank line directly above an existing item: the blank line's text becomes a prefix
            // built from the next item's whitespace, and the cursor goes after that prefix.
            if (StringsKt.isBlank(string) && nextMatch != null) {
                String prefix = A.f_2.m(nextMatch.getGroupValues().get(1), "- [ ] ");
                this.fragment.isSaving = true;
                editable.replace(i2, i, prefix);
                int length = prefix.length() + i2;
                Selection.setSelection(editable, length);
                EditorBinding editorBinding = this.fragment.binding;
                Intrinsics.checkNotNull(editorBinding);
                editorBinding.contentInput.post(new SelectionRunnable(this.fragment, length, 0));
                this.fragment.isSaving = false;
                return;
            }
            // Empty item with nothing on the new line, e.g. "- [ ] \n" typed at 6: characters 0..6
            // are deleted, leaving only the line break, so no new item is started.
            if (currentMatch != null && patternCompile.matcher(string).matches() && string2.length() == 0) {
                this.fragment.isSaving = true;
                editable.delete(i2, i);
                this.fragment.isSaving = false;
                return;
            }
            // Empty item, but the new line already has text: a prefix goes at the start of that
            // line and the cursor returns to i, the end of the empty item.
            if (currentMatch != null && patternCompile.matcher(string).matches() && string2.length() > 0) {
                String prefix2 = A.f_2.m(currentMatch.getGroupValues().get(1), "- [ ] ");
                this.fragment.isSaving = true;
                editable.insert(i3, prefix2);
                Selection.setSelection(editable, i);
                EditorBinding editorBinding2 = this.fragment.binding;
                Intrinsics.checkNotNull(editorBinding2);
                editorBinding2.contentInput.post(new SelectionRunnable(this.fragment, i, 1));
                this.fragment.isSaving = false;
                return;
            }
            // Any other item line, as in the example above: a prefix with the same whitespace is
            // inserted at 11 and the cursor lands after it.
            if (currentMatch != null) {
                String prefix3 = A.f_2.m(currentMatch.getGroupValues().get(1), "- [ ] ");
                this.fragment.isSaving = true;
                editable.insert(i3, prefix3);
                int length2 = prefix3.length() + i3;
                Selection.setSelection(editable, length2);
                EditorBinding editorBinding3 = this.fragment.binding;
                Intrinsics.checkNotNull(editorBinding3);
                editorBinding3.contentInput.post(new SelectionRunnable(this.fragment, length2, 2));
                this.fragment.isSaving = false;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Ref.IntRef index = this.pendingIndex;
        Ref.BooleanRef flag = this.pendingFlag;
        // Changes made while isSaving is set, including this watcher's own edits, leave the
        // pending state untouched.
        if (this.fragment.isSaving) {
            return;
        }
        // Remember where a single newline was just typed
        if (i3 == 1 && i2 == 0 && charSequence != null && i >= 0 && i < charSequence.length() && charSequence.charAt(i) == '\n') {
            flag.element = true;
            index.element = i;
        } else {
            // Any other change, such as a paste, a deletion or a typed letter, clears the pending
            // newline.
            flag.element = false;
            index.element = -1;
        }
    }
}
