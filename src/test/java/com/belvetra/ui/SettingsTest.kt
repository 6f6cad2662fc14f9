/*
 * Tests the settings screen, opened from the drawer's settings item in a MainActivity started
 * through AppHarness. Rows are clicked on the fragment's binding, and choices in the list dialogs
 * they open are made by position with pick(). Results are read from the settings
 * SharedPreferences, the shown values and AppCompatDelegate. Night mode and app locales are global
 * to AppCompatDelegate, so tearDown resets both before the next test.
 */
package com.belvetra.ui

import app.settings.AppTheme
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.navigation.fragment.NavHostFragment
import com.belvetra.R
import com.belvetra.support.AppHarness
import com.belvetra.ui.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val h = AppHarness()

    @After
    fun tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.getEmptyLocaleList())
        h.stop()
    }

    private fun openSettings(): SettingsFragment {
        val main = h.startMain()
        (main.binding.navView.menu as MenuBuilder).performIdentifierAction(R.id.nav_settings, 0)
        h.idle()
        // After navigation the settings fragment is the newest child of the nav host, hence
        // last().
        return (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.fragments.last() as SettingsFragment
    }

    private fun pick(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // performItemClick calls the list's item click listener for that position, as a tap on the
        // row would.
        dialog.listView.performItemClick(null, position, position.toLong())
        h.idle()
    }

    @Test
    fun switchesAreStoredAndShown() {
        val settings = openSettings()
        val binding = settings.binding!!
        // Both confirmations are on by default; one click on each row flips its switch and stores
        // false.
        assertTrue(binding.saveOnExitSwitch.isChecked)
        assertTrue(binding.deleteNoteSwitch.isChecked)

        binding.rowSaveOnExit.performClick()
        binding.rowDeleteNote.performClick()
        h.idle()
        assertFalse(binding.saveOnExitSwitch.isChecked)
        assertFalse(binding.deleteNoteSwitch.isChecked)
        val prefs = h.app.settingsStorage.getPrefs()
        assertFalse(prefs.getBoolean("confirm_save_on_exit", true))
        assertFalse(prefs.getBoolean("confirm_delete_note", true))
    }

    @Test
    fun fontSizesAndThemeAreStoredShownAndApplied() {
        val settings = openSettings()
        val binding = settings.binding!!
        binding.rowEditorFont.performClick()
        // Position 2 is Large and position 0 is Small in the font lists, as the stored values
        // large and small below show.
        pick(2)
        binding.rowCardFont.performClick()
        pick(0)
        val prefs = h.app.settingsStorage.getPrefs()
        assertEquals("large", prefs.getString("editor_font_size", null))
        assertEquals("small", prefs.getString("card_font_size", null))
        assertEquals("Large", binding.editorFontValue.text.toString())
        assertEquals("Small", binding.cardFontValue.text.toString())

        assertEquals("System default", binding.themeValue.text.toString())
        binding.rowTheme.performClick()
        // Position 2 in the theme list stores dark. The view model's theme flow reports it, and
        // AppCompatDelegate applies it as MODE_NIGHT_YES.
        pick(2)
        assertEquals("dark", prefs.getString("app_theme", null))
        assertEquals(AppTheme.DARK, settings.viewModel().themeFlow.value)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languageIsSetForTheApp() {
        openSettings().binding!!.rowLanguage.performClick()
        // Position 1 in the language list sets the app locales to English.
        pick(1)
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun appLockIsEnabledAfterASuccessfulPrompt() {
        // The shadow of the system BiometricManager decides whether the device can authenticate;
        // true lets the settings row start the prompt.
        Shadow.extract<ShadowBiometricManager>(h.app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)!!)
            .setCanAuthenticate(true)
        val binding = openSettings().binding!!
        binding.rowAppLock.performClick()
        h.idle()
        // The setting is stored only after the prompt succeeds, which the shadow reports for the
        // current session.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        h.idle()
        assertTrue(h.app.settingsStorage.getPrefs().getBoolean("app_lock_enabled", false))
        assertTrue(binding.appLockSwitch.isChecked)
    }

    @Test
    fun appLockNeedsAScreenLock() {
        // With authentication unavailable, the row shows a dialog instead of a prompt, and the
        // switch and preference stay off.
        Shadow.extract<ShadowBiometricManager>(h.app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)!!)
            .setCanAuthenticate(false)
        val binding = openSettings().binding!!
        binding.rowAppLock.performClick()
        h.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(binding.appLockSwitch.isChecked)
        assertFalse(h.app.settingsStorage.getPrefs().getBoolean("app_lock_enabled", false))
    }
}
