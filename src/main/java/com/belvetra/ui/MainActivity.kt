/*
 * Hosts the main screen: a toolbar and navigation drawer tied to the navigation controller, a
 * drawer category list rebuilt from CategoriesViewModel, and a biometric app lock. The lock state
 * lives in appLocked. It is restored from saved state or derived from login plus the
 * app_lock_enabled preference. onStop sets it when the app goes to the background, onStart raises
 * the overlay and prompts, and authenticateIfLocked clears it on success. Drawer picks go through
 * updateFilter, which returns to the notes list, hands the filter to NotesFragment's view model
 * and retitles the toolbar. onCreate also schedules a periodic sync job.
 */
package com.belvetra.ui

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.belvetra.R
import com.belvetra.data.auth.BiometricAuthHelper
import com.belvetra.data.auth.TokenStorage
import com.belvetra.ui.notes.NotesFragment
import com.belvetra.work.SyncWorker
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import com.belvetra.databinding.ActivityMainBinding
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.CategoriesViewModel
import app.ui.DrawerLockListener
import app.notes.ui2.AllFilter
import app.notes.ui2.ByCategoryFilter
import app.notes.ui2.FavoritesFilter
import app.notes.ui2.NoteFilter
import app.notes.ui2.NotesViewModel
import app.notes.ui2.SearchFilter
import app.di.ActivityComponent
import app.notes.repository.NotesRepository
import app.settings.SettingsStore

@AndroidEntryPoint
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * generatedComponent delegates here, and onCreate casts its result to ActivityComponent to
     * inject the fields below.
     */
    private val componentManager = ActivityComponentManager(this)
    lateinit var binding: ActivityMainBinding
    private val viewModel: CategoriesViewModel by viewModels()
    private lateinit var appBarConfiguration: AppBarConfiguration

    @Inject
    lateinit var tokenStorage: TokenStorage

    @Inject
    lateinit var notesRepository: NotesRepository

    @Inject
    lateinit var settingsStorage: SettingsStore

    /**
     * True while the overlay must hide content; it is saved across recreation so a rotation does
     * not change it.
     */
    private var appLocked = false
    /**
     * Blocks a second prompt while one is showing, and stops onStop from relocking while the
     * prompt is up.
     */
    private var authInProgress = false
    /**
     * The drawer's current filter, starting as AllFilter; updateFilter sets it before it looks for
     * a NotesFragment.
     */
    @JvmField
    var filter: NoteFilter = AllFilter

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory in Hilt's activity factory so that viewModels() can build
     * CategoriesViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Injection runs before super.onCreate, so tokenStorage and settingsStorage are set before the
     * lock state below reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as ActivityComponent).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(getLayoutInflater())
        setContentView(binding.root)

        // Saved state wins over the preference, so an activity unlocked before a rotation stays
        // unlocked. On a fresh start the lock is on only when the user is logged in and
        // app_lock_enabled is true, which defaults to false.
        appLocked = savedInstanceState?.getBoolean(KEY_APP_LOCKED)
            ?: (tokenStorage.isLoggedIn && settingsStorage.getPrefs()
                .getBoolean("app_lock_enabled", false))

        setSupportActionBar(binding.toolbar)

        binding.btnUnlock.setOnClickListener { authenticateIfLocked() }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController

        // nav_notes is the only top-level destination, so the toolbar shows the drawer toggle
        // there and an up arrow everywhere else.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.nav_notes), binding.drawerLayout)
        setupActionBarWithNavController(navController, appBarConfiguration)

        navController.addOnDestinationChangedListener(DrawerLockListener(this))
        binding.navView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_all_notes -> updateFilter(AllFilter)
                // The category entries are added with no id of their own.
                Menu.NONE -> updateFilter(ByCategoryFilter(menuItem.title.toString()))
                else -> NavigationUI.onNavDestinationSelected(menuItem, navController)
            }
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // Every branch returns true, so the drawer closes and the item counts as handled
            // whichever branch ran.
            true
        }

        // Both collectors run in lifecycleScope, so they keep updating the views while the
        // activity is stopped, until it is destroyed.
        lifecycleScope.launch {
            viewModel.isSyncing.collect { syncing ->
                binding.progressIndicator.visibility = if (syncing) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.categories.collect { categories ->
                val menu = binding.navView.menu
                // Clearing the group before re-adding avoids duplicates on each emission: [Work]
                // then [Work, Home] leaves two entries, not three.
                menu.removeGroup(R.id.group_categories)
                categories.forEach { name ->
                    menu.add(R.id.group_categories, Menu.NONE, Menu.NONE, name)
                }
            }
        }

        // Fifteen minutes is the shortest repeat interval WorkManager allows for periodic work.
        val syncRequest = PeriodicWorkRequestBuilder<SyncWorker>(15, TimeUnit.MINUTES)
            .setConstraints(SyncWorker.CONSTRAINTS)
            .build()
        // KEEP with a fixed unique name means every recreation of the activity leaves an already
        // scheduled job as it is instead of replacing it.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("belvetra_sync_periodic", ExistingPeriodicWorkPolicy.KEEP, syncRequest)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // appLocked is saved so that onCreate restores it instead of re-deriving it from the
        // preference.
        outState.putBoolean(KEY_APP_LOCKED, appLocked)
    }

    override fun onStart() {
        super.onStart()
        // This is recomputed on every start, so a login or preference change made while stopped
        // takes effect here.
        val lockEnabled = tokenStorage.isLoggedIn && settingsStorage.getPrefs()
            .getBoolean("app_lock_enabled", false)

        if (lockEnabled) {
            if (appLocked) {
                binding.overlay.setVisibility(View.VISIBLE)
                // FLAG_SECURE keeps the window out of screenshots and screen capture while the
                // notes are covered.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                authenticateIfLocked()
            } else {
                binding.overlay.setVisibility(View.GONE)
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } else {
            // With the lock off, the stale flag is cleared so that turning the lock back on does
            // not start in the locked state.
            appLocked = false
            binding.overlay.setVisibility(View.GONE)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onStop() {
        super.onStop()
        // Relocks only on a real trip to the background: a configuration change recreates the
        // activity without relocking, and a stop while the biometric prompt is up is ignored so it
        // cannot relock mid-authentication. The overlay and secure flag go up at once, so the
        // recents preview shows no notes.
        if (!isChangingConfigurations && !authInProgress) {
            val lockEnabled = tokenStorage.isLoggedIn && settingsStorage.getPrefs()
                .getBoolean("app_lock_enabled", false)
            if (lockEnabled) {
                appLocked = true
                binding.overlay.setVisibility(View.VISIBLE)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
        if (fragment is NavHostFragment) {
            val navController = fragment.navController
            // Returns true when the controller navigated up or super handled it. Without a
            // NavHostFragment only super decides.
            if (!navController.navigateUp(appBarConfiguration) && !super.onSupportNavigateUp()) {
                return false
            }
            return true
        }
        return super.onSupportNavigateUp()
    }

    /**
     * Does nothing when unlocked or when a prompt is already up. The callback clears
     * authInProgress on either outcome. On failure the overlay stays and btnUnlock lets the user
     * try again.
     */
    fun authenticateIfLocked() {
        if (appLocked && !authInProgress) {
            authInProgress = true
            BiometricAuthHelper.authenticate(
                this,
                getString(R.string.lock_title),
                getString(R.string.lock_subtitle)
            ) { success ->
                authInProgress = false
                if (success) {
                    appLocked = false
                    binding.overlay.setVisibility(View.GONE)
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    fun updateFilter(newFilter: NoteFilter) {
        filter = newFilter
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
        val currentNavHost = navHostFragment as? NavHostFragment
        val navController = currentNavHost?.navController
        // Return to the notes list before the new filter is applied
        navController?.popBackStack(R.id.nav_notes, false)
        val notesFragment = currentNavHost?.childFragmentManager?.fragments
            ?.filterIsInstance<NotesFragment>()
            ?.firstOrNull()
        if (notesFragment != null) {
            // Scoped to the found fragment, so this resolves the same NotesViewModel the fragment
            // uses; the lazy delegate resolves on the next line.
            val sharedViewModel: NotesViewModel by notesFragment.viewModels()
            sharedViewModel.setFilter(newFilter)
        }
        // The title changes even when no NotesFragment was found to take the filter.
        updateTitle(newFilter)
    }

    fun updateTitle(filter: NoteFilter) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            // A category filter shows the category name itself. FavoritesFilter and SearchFilter
            // map to string resources, and AllFilter and any other filter use the all-notes title.
            val title = when (filter) {
                is ByCategoryFilter -> filter.category
                FavoritesFilter -> getString(R.string.drawer_arsiv)
                is SearchFilter -> getString(R.string.drawer_cop_kutusu)
                else -> getString(R.string.drawer_all_notes)
            }
            actionBar.title = title
        }
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores appLocked and onCreate reads it back.
         */
        private const val KEY_APP_LOCKED = "key_app_locked"
    }
}
