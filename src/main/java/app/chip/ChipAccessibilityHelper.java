/*
 * Exposes a chip to accessibility services as virtual views. getVisibleVirtualViews always lists
 * id 0 and adds id 1 only when the chip's close icon is visible and two further checks pass.
 * onPopulateNodeForVirtualView then fills each node by id: id 1 gets a description, its own
 * bounds, a click action and the chip's enabled state, while every other id gets an empty
 * description and shared bounds.
 */
package app.chip;

import accessibility.NodeAction;
import accessibility.NodeInfo;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import widget.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chipHost) {
        super(chipHost);
        this.chip = chip;
    }

    @Override
    public void getVisibleVirtualViews(ArrayList list) {
        ChipContentDrawable drawable;
        Chip chip;
        // Id 0 is added before any check, so the list is never empty, even when the early return
        // below fires.
        list.add(0);
        Rect unused = Chip.x;
        chip = this.chip;
        // Returning here leaves id 0 as the only entry.
        if (!chip.c()) {
            return;
        }
        drawable = chip.f;
        // All three conditions must hold for id 1; a null drawable simply means no close-icon view
        // is reported.
        if (drawable != null && drawable.closeIconVisible && chip.i_2 != null) {
            list.add(1);
        }
    }

    @Override
    public void onPopulateNodeForVirtualView(int i, NodeInfo nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo;
        Chip chip;
        accessibilityNodeInfo = nodeInfo.info;
        // Virtual view 1 is the close icon.
        if (i != 1) {
            // Any id other than 1, including 0, gets an empty description and the same static
            // bounds read in getVisibleVirtualViews.
            accessibilityNodeInfo.setContentDescription("");
            Rect bounds = Chip.x;
            accessibilityNodeInfo.setBoundsInParent(bounds);
        } else {
            chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            // An explicit close-icon description wins; otherwise one is built from the chip text,
            // with empty or null text passed as "" and the result trimmed.
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                // String resource formatted with the chip text.
                accessibilityNodeInfo.setContentDescription(chip.getContext()
                        .getString(2131886261, !TextUtils.isEmpty(text) ? text : "").trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            NodeAction clickAction = NodeAction.ACTION_CLICK;
            nodeInfo.addAction(clickAction);
            // Enabled mirrors the chip, so a disabled chip's close-icon node reports disabled
            // while still carrying the click action.
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
        }
    }
}
