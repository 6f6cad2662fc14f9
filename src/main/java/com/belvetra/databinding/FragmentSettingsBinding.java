/*
 * Inflates fragment_settings and collects each setting's clickable row, together with the switch
 * or value label that shows that setting. Rows and their value views are kept as separate fields:
 * a click listener goes on the row, while the switch or label displays the value.
 */
package com.belvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvetra.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/** View binding of fragment_settings: a row per setting, with its switch or value label. */
public final class FragmentSettingsBinding {
    /**
     * Typed as a plain View, so no cast is made and the layout may use any root view type.
     */
    public final View root;
    public final View rowSaveOnExit;
    public final View rowDeleteNote;
    public final View rowTheme;
    public final View rowEditorFont;
    public final View rowCardFont;
    public final View rowLanguage;
    /**
     * Three rows have a switch and three have a value label. The language row has neither, so no
     * value of it is reachable through this binding.
     */
    public final View rowAppLock;
    public final MaterialSwitch saveOnExitSwitch;
    public final MaterialSwitch deleteNoteSwitch;
    public final MaterialSwitch appLockSwitch;
    public final TextView themeValue;
    public final TextView editorFontValue;
    public final TextView cardFontValue;

    private FragmentSettingsBinding(View root) {
        this.root = root;
        this.rowSaveOnExit = root.findViewById(R.id.row_save_on_exit);
        this.rowDeleteNote = root.findViewById(R.id.row_delete_note);
        this.rowTheme = root.findViewById(R.id.row_theme);
        this.rowEditorFont = root.findViewById(R.id.row_editor_font);
        this.rowCardFont = root.findViewById(R.id.row_card_font);
        this.rowLanguage = root.findViewById(R.id.row_language);
        this.rowAppLock = root.findViewById(R.id.row_app_lock);
        this.saveOnExitSwitch = root.findViewById(R.id.save_on_exit_switch);
        this.deleteNoteSwitch = root.findViewById(R.id.delete_note_switch);
        this.appLockSwitch = root.findViewById(R.id.app_lock_switch);
        this.themeValue = root.findViewById(R.id.theme_value);
        this.editorFontValue = root.findViewById(R.id.editor_font_value);
        this.cardFontValue = root.findViewById(R.id.card_font_value);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With a parent and attachToRoot false, the root gets the parent's layout params but is
        // not added to it; a null parent, which onCreateView may pass, gives no layout params.
        return new FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, parent, false));
    }
}
