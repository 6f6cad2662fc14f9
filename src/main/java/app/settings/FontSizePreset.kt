/*
 * Each preset carries four sizes. titleSize and bodySize are JvmFields, so Java reads them as
 * plain fields, and from maps a stored string back to a preset.
 */
package app.settings

import androidx.annotation.StringRes
import com.belvetra.R

/** A text size choice (in sp), for the editor ("editor_font_size") and the cards ("card_font_size"). */
enum class FontSizePreset(
    val value: String,
    @StringRes val labelRes: Int,
    @JvmField val titleSize: Float,
    @JvmField val bodySize: Float,
    val textSize: Float,
    val checkboxSize: Float
) {
    SMALL("small", R.string.font_size_small, 16f, 13f, 14f, 14f),
    MEDIUM("medium", R.string.font_size_medium, 18f, 14f, 16f, 16f),
    LARGE("large", R.string.font_size_large, 20f, 16f, 20f, 20f);

    companion object {
        @JvmField
        val DEFAULT = MEDIUM

        /**
         * Null or unknown strings fall back to MEDIUM, so from("huge") gives title 18 and body 14.
         */
        @JvmStatic
        fun from(value: String?): FontSizePreset = entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
