/*
 * Turns a tap on the rendered preview text into toggling one task in the note. A press stores its
 * coordinates in the fragment's touchStartX and touchStartY, and the following release counts as a
 * tap only if it moved less than touchSlop on both axes. The tapped line is found from the preview
 * layout, then its task index is taken first from the position of its LeadingMarginSpan among all
 * such spans and, failing that, by matching the line against task lines in the content input's
 * text; either way fragment.toggleTaskAt receives that index.
 */
package app.notes.ui;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvetra.ui.editor.EditorFragment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import util.SpanComparator;

public final class EditorTouchListener implements View.OnTouchListener {
    public final EditorFragment fragment;
    /**
     * The comparison is strict: with touchSlop 8 a release 7.9 pixels from the press is a tap, one
     * 8 pixels away is not.
     */
    public final int touchSlop;

    public EditorTouchListener(EditorFragment fragment, int touchSlop) {
        this.fragment = fragment;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        EditorFragment fragment = this.fragment;

        // Action 0 is a press and 1 a release; every other action, and the press itself, returns
        // false at the end.
        if (action == 0) {
            fragment.touchStartX = event.getX();
            fragment.touchStartY = event.getY();
        } else if (action == 1) {
            if (Math.abs(event.getX() - fragment.touchStartX) < touchSlop &&
                    Math.abs(event.getY() - fragment.touchStartY) < touchSlop) {
                float x = event.getX();
                float y = event.getY();
                TextView tvContent = fragment.binding.previewText;
                Layout layout = tvContent.getLayout();
                if (layout != null) {
                    // Layout lines start below the view's top padding, so y is shifted by it; a
                    // tap inside the padding gives a negative offset, which is clamped to 0 and
                    // selects the first line.
                    float dy = y - fragment.binding.previewText.getTotalPaddingTop();
                    int lineForVertical = layout.getLineForVertical(dy < 0.0f ? 0 : (int) dy);
                    if (lineForVertical >= 0 && lineForVertical < layout.getLineCount()) {
                        int lineStart = layout.getLineStart(lineForVertical);
                        int lineEnd = layout.getLineEnd(lineForVertical);
                        CharSequence text = fragment.binding.previewText.getText();

                        Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
                        if (spanned != null) {
                            LeadingMarginSpan[] spans = spanned.getSpans(lineStart, lineEnd, LeadingMarginSpan.class);
                            // A tapped task span is toggled by its position among all task spans, in text order.
                            if (spans.length != 0) {
                                // Spans are copied before sorting so the array from getSpans is
                                // left as it was, and only arrays of two or more are sorted.
                                Object[] allSpans = spanned.getSpans(0, spanned.length(), LeadingMarginSpan.class);
                                SpanComparator comparator = new SpanComparator(1, spanned);
                                if (allSpans.length != 0) {
                                    Object[] sortedSpans = Arrays.copyOf(allSpans, allSpans.length);
                                    if (sortedSpans.length > 1) {
                                        Arrays.sort(sortedSpans, comparator);
                                    }
                                    allSpans = sortedSpans;
                                }
                                List orderedSpans = H2.k_2.i0(allSpans);
                                if (spans.length == 0) {
                                    throw new NoSuchElementException("Array is empty.");
                                }
                                // Only the first span on the tapped line is looked up; if the
                                // ordered list does not contain it, control falls through to text
                                // matching.
                                int spanIndex = orderedSpans.indexOf(spans[0]);
                                if (spanIndex != -1) {
                                    fragment.toggleTaskAt(spanIndex);
                                    return true;
                                }
                            }

                            // Otherwise the tapped line is matched against the task lines of the source text.
                            Editable contentText = fragment.binding.contentInput.getText();
                            if (contentText != null) {
                                String content = contentText.toString();
                                if (content != null) {
                                    String lineText = c3.j_2.L0(spanned.subSequence(lineStart, lineEnd).toString()).toString();
                                    if (!c3.j_2.y0(lineText)) {
                                        // Each match is a line such as "  - [x] buy milk", with
                                        // group 1 "  - [x] " and group 2 "buy milk"; with
                                        // MULTILINE, ^ and $ work per line.
                                        c3.h_2 regex = new c3.h_2("^(\\s*-\\s*\\[[ xX]\\]\\s*)(.*)$", c3.i.MULTILINE);
                                        if (0 > content.length()) {
                                            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + content.length());
                                        }
                                        p0.k_2 seed = new p0.k_2(regex, 2, content);

                                        Iterator it = b3.j_2.y0(new b3.f_2(seed, c3.g_2.j, 1)).iterator();
                                        // index counts matches in text order and stops at the
                                        // first whose normalised group 2 fits the tapped line; it
                                        // ends as -1 if none fits.
                                        int index = 0;
                                        while (true) {
                                            if (!it.hasNext()) {
                                                index = -1;
                                                break;
                                            }
                                            c3.f_2 match = (c3.f_2) it.next();
                                            String groupText = c3.j_2.L0((String) ((H2.D_2) match.a()).get(2)).toString();
                                            // Group 2 and the tapped line go through the same L0,
                                            // C0 and D0 calls with "~~", so both sides are
                                            // compared in the same form.
                                            String strippedGroup = c3.j_2.D0(c3.j_2.C0(groupText, "~~"), "~~");
                                            String taskText = c3.j_2.L0(strippedGroup).toString();
                                            String lineTask = c3.j_2.L0(c3.j_2.D0(c3.j_2.C0(lineText, "~~"), "~~")).toString();
                                            // A task whose normalised text is empty never matches,
                                            // and r0 is tried in both argument orders.
                                            if (taskText.length() > 0 && (c3.j_2.r0(lineTask, taskText, false) || c3.j_2.r0(taskText, lineTask, false))) {
                                                break;
                                            }
                                            index++;
                                        }
                                        if (index != -1) {
                                            fragment.toggleTaskAt(index);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A tap is consumed even when no task was toggled, so the view's own touch
                // handling does not see it.
                return true;
            }
        }
        return false;
    }
}
