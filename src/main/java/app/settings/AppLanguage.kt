package app.settings

import androidx.annotation.StringRes
import com.belvetra.R

/** The app's language; an empty [tag] follows the system. */
enum class AppLanguage(val tag: String, @StringRes val labelRes: Int) {
    SYSTEM("", R.string.language_system),
    ENGLISH("en", R.string.language_english);
}
