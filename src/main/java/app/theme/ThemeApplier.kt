package app.theme

import androidx.appcompat.app.AppCompatDelegate
import app.settings.AppTheme

/** Applies a theme's night mode to the whole app. */
object ThemeApplier {
    @JvmStatic
    fun apply(theme: AppTheme) = AppCompatDelegate.setDefaultNightMode(theme.nightMode)
}
