/*
 * Inflates the settings layout and gives each row a SettingsClickListener keyed by the row's
 * position. While the view is at least STARTED, it runs a SettingsCollectorLauncher bound to this
 * fragment. The binding exists from onCreateView to onDestroyView and is a public field so those
 * helpers can reach the views. showChoiceDialog lists the font size presets and hands the chosen
 * one to a callback. The view model comes from a Hilt activity factory.
 */
package com.belvetra.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.settings.FontSizePreset
import app.settings2.PresetPickerListener
import app.settings2.SettingsClickListener
import app.settings2.SettingsCollectorLauncher
import app.settings2.SettingsViewModel
import com.belvetra.R
import com.belvetra.databinding.FragmentSettingsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlinx.coroutines.launch

/** The settings screen: one row per setting, each showing the stored value. */
class SettingsFragment : Fragment() {

    @JvmField
    var binding: FragmentSettingsBinding? = null

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * The delegated property is private; this accessor lets helpers outside the fragment reach the
     * same instance.
     */
    fun viewModel(): SettingsViewModel = viewModel

    /**
     * Wraps the default factory in Hilt's activity factory, so viewModels() can build view models
     * with injected arguments; requireActivity throws if the fragment is detached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingsBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has just set the binding, so in the normal call order the !! does not
        // throw.
        val b = binding!!
        // The row order is SettingsClickListener's mode order.
        listOf(b.rowSaveOnExit, b.rowDeleteNote, b.rowTheme, b.rowEditorFont, b.rowCardFont, b.rowLanguage, b.rowAppLock)
            .forEachIndexed { mode, row -> row.setOnClickListener(SettingsClickListener(this, mode)) }
        // Gives each row's index as its mode: save on exit 0, delete note 1, theme 2, editor font
        // 3, card font 4, language 5, app lock 6. Inserting a row shifts every later mode.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and run anew on the next
            // start, so a fresh launcher runs each time and nothing is collected in the
            // background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SettingsCollectorLauncher(this@SettingsFragment, null).invoke(this, null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the views are destroyed; any later binding!! throws.
        binding = null
    }

    /** A single-choice dialog of the font size presets; the pick goes to [onPick]. */
    fun showChoiceDialog(@StringRes titleRes: Int, current: FontSizePreset, onPick: (FontSizePreset) -> Unit) {
        // entries keep declaration order, and the same array goes to PresetPickerListener, so a
        // clicked index maps back to the preset shown at that position.
        val presets = FontSizePreset.entries.toTypedArray()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(titleRes)
            .setSingleChoiceItems(presets.map { getString(it.labelRes) }.toTypedArray(), presets.indexOf(current).coerceAtLeast(0),
                PresetPickerListener(onPick, presets))
            .setPositiveButton(R.string.button_close, null)
            .show()
    }
}
