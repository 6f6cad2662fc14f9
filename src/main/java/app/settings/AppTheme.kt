/*
 * Maps each theme choice to its stored string, label and AppCompat night mode, and from turns a
 * stored string back into a theme.
 */
package app.settings

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.belvetra.R

/** The app's theme, stored by [value] under "app_theme". */
enum class AppTheme(val value: String, @StringRes val labelRes: Int, val nightMode: Int) {
    SYSTEM("system", R.string.theme_system, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT("light", R.string.theme_light, AppCompatDelegate.MODE_NIGHT_NO),
    DARK("dark", R.string.theme_dark, AppCompatDelegate.MODE_NIGHT_YES);

    companion object {
        @JvmField
        val DEFAULT = SYSTEM

        /**
         * Matching is exact and case-sensitive: from("dark") gives DARK, while null, "Dark" or any
         * unknown string gives SYSTEM.
         */
        @JvmStatic
        fun from(value: String?): AppTheme = entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
