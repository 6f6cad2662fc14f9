package app.notes.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import a.a_2;

import com.belvetra.ui.editor.EditorFragment;

import databinding.EditorBinding;

import util.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Continues "- [ ]" task lists when Enter is pressed. afterTextChanged acts only if
 * awaitingNewline is set and the character at newlineIndex is still '\n'.
 */
public final class EditorTextWatcher implements TextWatcher {
    public final EditorFragment editor;
    public final V2.l_2 awaitingNewline;
    public final V2.m_2 newlineIndex;
    public final V2.l_2 newlineDetected;
    public final V2.m_2 newlineDetectedIndex;

    public EditorTextWatcher(
            EditorFragment editor,
            V2.l_2 awaitingNewline,
            V2.m_2 newlineIndex,
            V2.l_2 newlineDetected,
            V2.m_2 newlineDetectedIndex) {
        this.editor = editor;
        this.awaitingNewline = awaitingNewline;
        this.newlineIndex = newlineIndex;
        this.newlineDetected = newlineDetected;
        this.newlineDetectedIndex = newlineDetectedIndex;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) return;
        // Guard: don't react to text this watcher is replacing itself
        if (editor.hasPendingSave) return;
        // Only process if we're awaiting newline and the inserted char is still '\n'
        if (!awaitingNewline.b) return;
        int idx = newlineIndex.b;
        // The stored index can be stale by now: the text may be shorter, or that character may
        // have changed since it was recorded.
        if (idx < 0 || idx >= s.length() || s.charAt(idx) != '\n') return;
        // Reset flag immediately
        awaitingNewline.b = false;
        // -1 means no pending index. Clearing it before editing keeps the edits below from being
        // handled a second time.
        newlineIndex.b = -1;
        int currentPos = idx;
        // Find the start of the line we just left
        int prevLineStart = c3.j_2.z0('\n', currentPos - 1, 4, s);
        // -1 means there is no earlier newline, so the line starts at 0. Otherwise it starts one
        // past that newline: "ab\ncd" with the newline at 5 gives 3.
        if (prevLineStart == -1) {
            prevLineStart = 0;
        } else {
            prevLineStart = prevLineStart + 1;
        }
        String previousLine = s.subSequence(prevLineStart, currentPos).toString();
        int nextLineStart = idx + 1;
        int nextLineEnd = c3.j_2.v0('\n', idx + 1, 4, s);
        // No later newline means the new line runs to the end of the text.
        if (nextLineEnd == -1) {
            nextLineEnd = s.length();
        }
        String nextLine = s.subSequence(nextLineStart, nextLineEnd).toString();
        // Group 1 is the leading whitespace and group 2 is the task text. The marker is "-" or
        // "*", and the box is "[ ]", "[x]", "[X]" or "[]".
        Pattern taskPattern = Pattern.compile("^(\\s*)[-*]\\s*\\[[ xX]?\\]\\s*(.*)$");
        Pattern emptyTaskPattern = Pattern.compile("^(\\s*)[-*]\\s*\\[[ xX]?\\]\\s*$");
        Matcher prevMatcher = taskPattern.matcher(previousLine);
        c3.f_2 prevTaskMatch = a_2.a(prevMatcher, 0, previousLine);
        // Check if the next line contains a task that's being split
        c3.f_2 nextTaskMatch = a_2.a(taskPattern.matcher(nextLine), 0, nextLine);
        // Case: Previous line is blank and the next line is a task - turn the blank line into an empty task
        if (c3.j_2.y0(previousLine) && nextTaskMatch != null) {
            // The new prefix always uses "-" and an unchecked box, whatever marker the matched
            // line had, and keeps only its indentation.
            String indent = StringHelper.concat((String) ((H2.D_2) nextTaskMatch.a()).get(1), "- [ ] ");
            // While this flag is set, the callbacks fired by our own replace return early.
            editor.hasPendingSave = true;
            s.replace(prevLineStart, currentPos, indent);
            int newCursorPosition = prevLineStart + indent.length();
            Selection.setSelection(s, newCursorPosition);
            // Ensure cursor position is preserved
            EditorBinding binding = editor.binding;
            V2.i.b(binding);
            // post() sets the selection again on a later message-loop pass, after this edit's
            // callbacks have finished.
            binding.editText.post(new CursorRestoreTask(editor, newCursorPosition, 0));
            editor.hasPendingSave = false;
            return;
        }
        // Case: Previous line is an empty task and nothing follows on the new line
        // This means user wants to exit the task and remove the empty prefix
        if (prevTaskMatch != null
                && emptyTaskPattern.matcher(previousLine).matches()
                && nextLine.length() == 0) {
            editor.hasPendingSave = true;
            // Delete the empty task line
            s.delete(prevLineStart, currentPos);
            editor.hasPendingSave = false;
            return;
        }
        // Case: Previous line is an empty task and text was split onto the next line
        if (prevTaskMatch != null
                && emptyTaskPattern.matcher(previousLine).matches()
                && nextLine.length() > 0) {
            String indent = StringHelper.concat((String) ((H2.D_2) prevTaskMatch.a()).get(1), "- [ ] ");
            editor.hasPendingSave = true;
            // Insert the indent at the beginning of the split line (next line)
            s.insert(nextLineStart, indent);
            // Keep the cursor at the end of the empty task line
            Selection.setSelection(s, currentPos);
            // Ensure cursor position is preserved
            EditorBinding binding = editor.binding;
            V2.i.b(binding);
            binding.editText.post(new CursorRestoreTask(editor, currentPos, 1));
            editor.hasPendingSave = false;
            return;
        }
        // Case: In a task with text - create a new task below
        // This happens when user presses Enter while typing a task item
        if (prevTaskMatch != null) {
            String indent = StringHelper.concat((String) ((H2.D_2) prevTaskMatch.a()).get(1), "- [ ] ");
            editor.hasPendingSave = true;
            // Insert a new task prefix at the start of the new line
            s.insert(nextLineStart, indent);
            // Example: indent "  - [ ] " (8 chars) with the newline at 10 gives nextLineStart 11
            // and a cursor at 19.
            int newCursorPosition = indent.length() + nextLineStart;
            Selection.setSelection(s, newCursorPosition);
            // Ensure cursor position is preserved
            EditorBinding binding = editor.binding;
            V2.i.b(binding);
            binding.editText.post(new CursorRestoreTask(editor, newCursorPosition, 2));
            editor.hasPendingSave = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Don't process changes this watcher makes itself
        if (editor.hasPendingSave) return;

        // Detect when Enter is pressed (newline is being inserted)
        // Store the index where newline was inserted for precise detection
        if (count == 1 && before == 0) {
            boolean isNewline = false;
            if (s != null && start >= 0 && start < s.length()) {
                Character insertedChar = Character.valueOf(s.charAt(start));
                isNewline = insertedChar != null && insertedChar.charValue() == '\n';
            }
            if (isNewline) {
                newlineDetected.b = true;
                newlineDetectedIndex.b = start;
            } else {
                newlineDetected.b = false;
                newlineDetectedIndex.b = -1;
            }
        } else {
            newlineDetected.b = false;
            newlineDetectedIndex.b = -1;
        }
    }
}
