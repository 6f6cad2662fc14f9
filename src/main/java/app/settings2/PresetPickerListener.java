/*
 * Maps a tapped dialog row to a preset by its position.
 */
package app.settings2;

import app.settings.FontSizePreset;

public final class PresetPickerListener implements android.content.DialogInterface.OnClickListener {

    // Passes the picked preset to the callback and closes the dialog.
    private final kotlin.jvm.functions.Function1 callback;
    private final FontSizePreset[] presets;

    public PresetPickerListener(kotlin.jvm.functions.Function1 callback, FontSizePreset[] presets) {
        this.callback = callback;
        this.presets  = presets;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // which indexes presets directly, so the dialog rows must follow the array's order; a
        // position past its end throws.
        callback.invoke(presets[which]);
        dialog.dismiss();
    }
}
