/*
 * Lets a tap on a rendered task checkbox toggle that task in the markdown source. A down event
 * stores its coordinates on the fragment. A later up event close enough to those coordinates
 * counts as a tap and is mapped through the text layout to a line, and then to the task span on
 * that line. The span's rank among all task spans picks the matching task line in the content
 * field, which TaskToggleReplacer rewrites. The new text is then saved or kept as a draft,
 * depending on a preference, and the preview is rendered again.
 */
package app.editor;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import com.belvetra.ui.editor.EditorFragment;

import io.noties.markwon.ext.tasklist.TaskListSpan;

import java.util.Arrays;

import databinding.EditorBinding;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import spans.SpanComparator;

public final class TaskListTouchListener implements View.OnTouchListener {

    public final EditorFragment fragment;
    /**
     * touchSlop is the largest distance, in pixels on each axis, that a finger may move between
     * down and up for the pair to count as a tap.
     */
    public final int touchSlop;

    public TaskListTouchListener(EditorFragment fragment, int touchSlop) {
        this.fragment = fragment;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        EditorFragment fragment = this.fragment;
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Every other action, such as a move,
        // returns false without doing anything.
        if (action != 0) {
            if (action == 1) {
                float lastTouchX = event.getX();
                EditorFragment editorFragment = fragment;
                // Both axes must stay within the slop. With touchSlop 8, a down at (100, 50) and
                // an up at (105, 56) is a tap, while an up at (100, 60) is not.
                if (Math.abs(lastTouchX - editorFragment.lastTouchX) < this.touchSlop && Math.abs(event.getY() - editorFragment.lastTouchY) < this.touchSlop) {
                    float x = event.getX();
                    float y = event.getY();
                    EditorBinding binding = editorFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    Layout layout = binding.markdownView.getLayout();
                    if (layout != null) {
                        EditorBinding editorBinding = editorFragment.binding;
                        Intrinsics.checkNotNull(editorBinding);
                        int totalPaddingTop = editorBinding.markdownView.getTotalPaddingTop();
                        EditorBinding editorBinding2 = editorFragment.binding;
                        Intrinsics.checkNotNull(editorBinding2);
                        int totalPaddingBottom = editorBinding2.markdownView.getTotalPaddingBottom();
                        EditorBinding editorBinding3 = editorFragment.binding;
                        Intrinsics.checkNotNull(editorBinding3);
                        int height = editorBinding3.markdownView.getHeight();
                        // Taps on the top or bottom padding are ignored. The y value is then
                        // shifted into layout coordinates by removing the top padding.
                        if (y >= totalPaddingTop && y <= height - totalPaddingBottom) {
                            float y2 = y - totalPaddingTop;
                            if (y2 >= 0.0f && y2 < layout.getHeight()) {
                                // getLineForVertical clamps its result, so the line-count check is
                                // a guard rather than a filter for taps below the text.
                                int lineForVertical = layout.getLineForVertical((int) y2);
                                if (lineForVertical >= 0 && lineForVertical < layout.getLineCount()) {
                                    int lineStart = layout.getLineStart(lineForVertical);
                                    int lineEnd = layout.getLineEnd(lineForVertical);
                                    EditorBinding editorBinding4 = editorFragment.binding;
                                    Intrinsics.checkNotNull(editorBinding4);
                                    CharSequence text = editorBinding4.markdownView.getText();
                                    Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
                                    if (spanned != null) {
                                        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, x - editorBinding.markdownView.getTotalPaddingLeft());
                                        // If a ClickableSpan, such as a link, sits under the
                                        // tapped character, the event is returned unconsumed so
                                        // the span's own click can handle it.
                                        if (lineStart <= offsetForHorizontal && offsetForHorizontal < lineEnd) {
                                            ClickableSpan[] spans = spanned.getSpans(offsetForHorizontal, offsetForHorizontal + 1, ClickableSpan.class);
                                            Intrinsics.checkNotNull(spans);
                                            if (!(spans.length == 0)) {
                                                return false;
                                            }
                                        }
                                        // Task spans are searched across the whole tapped line, so
                                        // a tap anywhere on a task line toggles it, not just a tap
                                        // on the checkbox.
                                        TaskListSpan[] spans2 = spanned.getSpans(lineStart, lineEnd, TaskListSpan.class);
                                        Intrinsics.checkNotNull(spans2);
                                        if (!(spans2.length == 0)) {
                                            // Take the task span on this line that starts last
                                            TaskListSpan taskListSpan = spans2[0];
                                            int length = spans2.length - 1;
                                            if (length != 0) {
                                                int spanStart = spanned.getSpanStart(taskListSpan);
                                                if (1 <= length) {
                                                    int i = 1;
                                                    while (true) {
                                                        TaskListSpan taskListSpan2 = spans2[i];
                                                        int spanStart2 = spanned.getSpanStart(taskListSpan2);
                                                        // The strict comparison keeps the earlier array
                                                        // entry when two spans start at the same offset.
                                                        if (spanStart < spanStart2) {
                                                            taskListSpan = taskListSpan2;
                                                            spanStart = spanStart2;
                                                        }
                                                        if (i == length) {
                                                            break;
                                                        }
                                                        i++;
                                                    }
                                                }
                                            }
                                            if (taskListSpan != null) {
                                                // All task spans in the rendered text are collected
                                                // so the tapped span can be given a position among
                                                // them.
                                                Object[] spans3 = spanned.getSpans(0, spanned.length(), TaskListSpan.class);
                                                Intrinsics.checkNotNullExpressionValue(spans3, "getSpans(...)");
                                                SpanComparator comparator = new SpanComparator(1, spanned);
                                                // Position of the tapped task among all task spans in sorted order
                                                if (spans3.length != 0) {
                                                    // Sorting a copy by SpanComparator makes the
                                                    // position independent of the order in which
                                                    // getSpans returns spans.
                                                    spans3 = Arrays.copyOf(spans3, spans3.length);
                                                    Intrinsics.checkNotNullExpressionValue(spans3, "copyOf(...)");
                                                    if (spans3.length > 1) {
                                                        Arrays.sort(spans3, comparator);
                                                    }
                                                }
                                                // The position counts from zero. It only points at
                                                // the right task when rendered task spans and task
                                                // lines in the content field appear in the same
                                                // order and number.
                                                int taskIndex = ArraysKt.asList(spans3).indexOf(taskListSpan);
                                                if (taskIndex != -1) {
                                                    EditorBinding editorBinding5 = editorFragment.binding;
                                                    Intrinsics.checkNotNull(editorBinding5);
                                                    Editable text2 = editorBinding5.contentInput.getText();
                                                    if (text2 != null) {
                                                        String string = text2.toString();
                                                        if (string != null) {
                                                            // The four groups are the prefix up to "[", the mark
                                                            // character (space, x or X), the "]" plus trailing
                                                            // spaces or tabs, and the rest of the line.
                                                            // MULTILINE makes ^ and $ match at each line.
                                                            Regex regex = new Regex("^(\\s*[-*+]\\s*\\[)([ xX])(\\][ \\t]*)(.*)$", RegexOption.MULTILINE);
                                                            IntRef intRef = new IntRef();
                                                            // A fresh counter starting at zero is shared with
                                                            // the replacer, which advances it on every match.
                                                            // Only the match whose count equals taskIndex is
                                                            // changed.
                                                            String str = regex.replace(string, new TaskToggleReplacer(intRef, taskIndex));
                                                            EditorBinding editorBinding6 = editorFragment.binding;
                                                            Intrinsics.checkNotNull(editorBinding6);
                                                            editorBinding6.contentInput.setText(str);
                                                            EditorBinding editorBinding7 = editorFragment.binding;
                                                            Intrinsics.checkNotNull(editorBinding7);
                                                            Editable text3 = editorBinding7.titleInput.getText();
                                                            String title;
                                                            if (text3 == null || (title = text3.toString()) == null) {
                                                                title = "";
                                                            }
                                                            String value = (String) editorFragment.getViewModel().category.getValue();
                                                            boolean booleanValue = (Boolean) editorFragment.getViewModel().favorite.getValue();
                                                            // The preference defaults to true. Only when it is
                                                            // false is the note saved straight away; otherwise
                                                            // the change goes into the draft.
                                                            if (!editorFragment.getSettingsStorage().getPrefs().getBoolean("confirm_save_on_exit", true)) {
                                                                editorFragment.getViewModel().saveNote(title, str, value, booleanValue);
                                                            } else {
                                                                editorFragment.getViewModel().updateDraft(title, str, value, booleanValue);
                                                            }
                                                            EditorBinding editorBinding8 = editorFragment.binding;
                                                            Intrinsics.checkNotNull(editorBinding8);
                                                            Editable text4 = editorBinding8.titleInput.getText();
                                                            // A null title field becomes "", and any other title
                                                            // is trimmed before being compared.
                                                            String string5 = (text4 == null || (string5 = text4.toString()) == null) ? "" : StringsKt.trim(string5).toString();
                                                            boolean titleBlank = StringsKt.isBlank(string5);
                                                            String trim = StringsKt.trim(StringsKt.substringBefore(str, '\n', str)).toString();
                                                            // If the title is non-blank and equals the trimmed
                                                            // first line of the content, that line is dropped
                                                            // from the preview. For example, title "Shop" with
                                                            // content "Shop\n\n- [x] ~~milk~~" renders "- [x]
                                                            // ~~milk~~".
                                                            if (titleBlank || !Intrinsics.areEqual(trim, string5)) {
                                                                editorFragment.renderMarkdown(str);
                                                            } else {
                                                                editorFragment.renderMarkdown(StringsKt.trimStart(StringsKt.substringAfter(str, '\n', ""), '\n'));
                                                            }
                                                        }
                                                    }
                                                    // The tap is consumed once a task position is found,
                                                    // even if the content field had no text to rewrite.
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Up events that are not taps, or that miss a task line, are returned unconsumed.
            return false;
        }
        // The down position is stored on the fragment so the matching up event can measure
        // movement against it.
        fragment.lastTouchX = event.getX();
        fragment.lastTouchY = event.getY();
        return false;
    }
}
