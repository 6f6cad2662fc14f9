/*
 * Edits one note, or a new one, by keeping the title and content inputs in step with a
 * NoteEditorViewModel and switching between an editing layout and a Markdown preview rendered with
 * Markwon. onViewCreated either starts loadNoteJob for a note_id argument or fills the view model
 * from the stored draft, then collects the view model's flows. Typed content is written to
 * contentState, while values pushed from the view model go into the inputs with isSyncingContent
 * set, so they are not echoed back. editorState drives the screen: InitialState shows the progress
 * indicator, EmptyState fills the inputs and applies the mode chosen in onCreateView, ClearedState
 * leaves, and ErrorState shows a snackbar. Leaving through back, the revert button or onPause
 * compares the inputs with the view model through hasChanges, then saves, drafts or discards
 * according to the confirm_save_on_exit preference.
 */
package com.belvetra.ui.editor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.editor.ClearedState
import app.editor.EmptyState
import app.editor.ErrorState
import app.editor.InitialState
import app.editor.NoteEditorViewModel
import app.editor.EditorMenuProvider
import app.editor.loadNoteJob
import app.notes.ui.CategoryPickerSheet
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.belvetra.BelveTraApp
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.belvetra.R
import com.belvetra.data.local.NoteDraft
import com.belvetra.databinding.FragmentEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import javax.inject.Inject
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.ui.CheckMarkDrawable
import app.ui.BlockMarginPlugin
import app.settings.FontSizePreset
import app.settings.SettingsStore

@AndroidEntryPoint
class EditorFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException when
     * read outside that window.
     */
    private var _binding: FragmentEditorBinding? = null
    val binding get() = _binding!!

    /**
     * Reassigned in onAttach after super.onAttach, so the rest of the class reads the
     * application's settingsStorage.
     */
    @Inject
    lateinit var settingsStorage: SettingsStore

    /**
     * Built through the factory returned by defaultViewModelProviderFactory below.
     */
    val viewModel: NoteEditorViewModel by viewModels()

    /**
     * Re-entry guard for the first content watcher. Its own delete and replace calls fire
     * afterTextChanged again, and this flag makes those nested calls return at once.
     */
    @JvmField
    var isEditing: Boolean = false
    /**
     * True while the Markdown preview is shown. It survives recreation through the "preview_mode"
     * key and is read by updateCategoryChip and the content collector.
     */
    @JvmField
    var previewMode: Boolean = false
    /**
     * True only while the content collector writes a view model value into contentInput, so the
     * second watcher does not write that same text back to contentState.
     */
    var isSyncingContent: Boolean = false
    /**
     * Position of the last ACTION_DOWN on the preview; it is compared with ACTION_UP to tell a tap
     * from a scroll.
     */
    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws a ClassCastException if the application object is not BelveTraApp.
        settingsStorage = (context.applicationContext as BelveTraApp).settingsStorage
    }

    /**
     * Hilt's activity factory wraps the fragment's default factory; requireActivity() means this
     * getter works only while the fragment is attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_editor, container, false)
        _binding = FragmentEditorBinding.bind(root)

        // A missing note_id and a value of -1 both mean a new note. For example, opening note 42
        // without saved state starts in preview, a new note starts in editing, and after
        // recreation the saved flag wins.
        val hasArgument = (arguments?.getLong("note_id", -1L) ?: -1L) != -1L
        val restoredPreview =
            if (savedInstanceState != null) {
                savedInstanceState.getBoolean("preview_mode", false)
            } else {
                hasArgument
            }
        previewMode = restoredPreview

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Content is compared with empty task lines removed. So a lone "- [ ]" line added to an
     * otherwise unchanged note reaches hasChanges as the unchanged text.
     */
    override fun onPause() {
        super.onPause()
        // Once the editor is left (saved and left, discarded or deleted), nothing is kept.
        if (viewModel.editorState.value == ClearedState.INSTANCE) return
        val inputTitle = binding.titleInput.text?.toString().orEmpty()
        val inputContent = removeEmptyTasks(binding.contentInput.text?.toString().orEmpty())

        val category = viewModel.categoryState.value
        val isPinned = viewModel.pinnedState.value
        if (viewModel.hasChanges(inputTitle, inputContent, category, isPinned)) {
            // The preference defaults to true. When it is on, pausing only stores a draft; when it
            // is off, the note itself is saved, matching the direct saveAndExit in
            // checkUnsavedChanges.
            if (settingsStorage.getPrefs().getBoolean("confirm_save_on_exit", true)) {
                viewModel.saveDraft(inputTitle, inputContent, category, isPinned)
            } else {
                viewModel.saveNote(inputTitle, inputContent, category, isPinned)
            }
        }
    }

    /**
     * "preview_mode" is read back in onCreateView; the title and content are stored as raw input
     * text.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("preview_mode", previewMode)
        outState.putString("saved_title", binding.titleInput.text?.toString())
        outState.putString("saved_content", binding.contentInput.text?.toString())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val noteId =
            arguments?.getLong("note_id", -1L)?.takeIf { it != -1L }

        // The progress indicator stays visible until editorState moves off InitialState.
        viewModel.editorState.value = InitialState.INSTANCE
        // Loading runs in viewModelScope rather than the view's scope, so destroying the view
        // before it finishes does not cancel it.
        if (noteId != null && noteId != -1L) {
            viewModel.viewModelScope.launch {
                loadNoteJob(viewModel, noteId)
            }
        } else {
            viewModel.draftId = null
            viewModel.initialTitle = ""
            viewModel.initialContent = ""
            viewModel.initialCategory = ""
            viewModel.initialPinned = false
            // A new note starts from the stored draft when it has any text
            val draft: NoteDraft? = viewModel.draftStorage.getDraft(null)
            // A draft counts only when its title or content has non-blank text, and it is then
            // marked dirty so the save button shows at once. For example, a draft with title "  "
            // and content "" is ignored, and the editor starts empty and clean.
            if (draft != null && (draft.title.isNotBlank() || draft.content.isNotBlank())) {
                viewModel.titleState.value = draft.title
                viewModel.contentState.value = draft.content
                viewModel.categoryState.value = draft.category
                viewModel.pinnedState.value = draft.isFavorite
                viewModel.dirtyState.value = true
            } else {
                viewModel.titleState.value = ""
                viewModel.contentState.value = ""
                viewModel.categoryState.value = ""
                viewModel.pinnedState.value = false
                viewModel.dirtyState.value = false
            }
            // Set after every field is filled, so the editorState collector started below receives
            // EmptyState as its first value and reads these values.
            viewModel.editorState.value = EmptyState.INSTANCE
        }

        // Bound to viewLifecycleOwner, so the provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            EditorMenuProvider(0, this),
            viewLifecycleOwner
        )

        // Acts as save when there are changes and as back otherwise, and updates its icon on each
        // tap. Unlike onPause and checkUnsavedChanges, content is compared as typed, with empty
        // task lines kept.
        binding.fabRevert.setOnClickListener { view ->
            val inputTitle = binding.titleInput.text?.toString().orEmpty()
            val inputContent = binding.contentInput.text?.toString().orEmpty()
            val category = viewModel.categoryState.value
            val isPinned = viewModel.pinnedState.value
            val hasChanges = viewModel.hasChanges(inputTitle, inputContent, category, isPinned)

            (view as FloatingActionButton).setImageResource(
                if (hasChanges) R.drawable.ic_save
                else R.drawable.ic_return
            )

            if (hasChanges) {
                val newTitle = binding.titleInput.text?.toString().orEmpty()
                val newContent = binding.contentInput.text?.toString().orEmpty()
                viewModel.saveNote(
                    newTitle,
                    newContent,
                    viewModel.categoryState.value,
                    viewModel.pinnedState.value
                )
            } else {
                findNavController().navigateUp()
            }
        }

        binding.fabPreview.setOnClickListener {
            setPreviewMode(!previewMode)
        }
        // The screen reacts through the editorState collector, which navigates up on ClearedState.
        binding.fabDelete.setOnClickListener { viewModel.deleteNote() }

        binding.categoryChip.setOnClickListener {
            // A blank category such as "  " is sent to the sheet as "", the same as none.
            val category = viewModel.categoryState.value.takeIf { it.isNotBlank() } ?: ""
            val editor = CategoryPickerSheet().apply { arguments = bundleOf("current_category" to category) }
            editor.show(childFragmentManager, "CategoryPickerBottomSheet")
        }

        // Shared between beforeTextChanged and afterTextChanged of the same edit: whether it
        // removed text, and where the removed range began.
        var isDeleting = false
        var deletePosition = -1
        binding.contentInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // An edit that removes more characters than it inserts counts as a deletion.
                    isDeleting = count > after
                    deletePosition = if (isDeleting) start else -1
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (isEditing) return
                    isEditing = true
                    try {
                        s?.let { editable ->
                            if (isDeleting && deletePosition >= 0) {
                                // Handles a deletion at the start of a line, where the character
                                // before the removed range is a newline. If the line above is only
                                // an empty marker, that line, its newline and the rest of the
                                // current line are removed. For example, "- [ ]\nXabc" with X
                                // deleted leaves "- [ ]\nabc" and deletePosition 6; the line above
                                // is "- [ ]", so delete(0, 9) leaves "".
                                if (deletePosition > 0 && editable[deletePosition - 1] == '\n') {
                                    var lineStart = deletePosition - 1
                                    while (lineStart > 0 && editable[lineStart - 1] != '\n') {
                                        lineStart--
                                    }
                                    val beforeLine = editable.substring(lineStart, deletePosition - 1)
                                    // The trimmed line must be a bullet and brackets alone, such
                                    // as "- [ ]", "* []" or "-[x]"; any text after the marker
                                    // prevents the match.
                                    if (beforeLine.trim().matches(Regex("^[-*]\\s*\\[[ xX]?\\]$"))) {
                                        var lineEnd = deletePosition
                                        while (lineEnd < editable.length && editable[lineEnd] != '\n') {
                                            lineEnd++
                                        }
                                        editable.delete(lineStart, lineEnd)
                                        // Returning here also skips the marker rewrite below for
                                        // this edit.
                                        isEditing = false
                                        return
                                    }
                                }
                            }

                            // Without MULTILINE, ^ and $ anchor to the whole text, so this matches
                            // only when the entire content is a single marker, optionally
                            // indented. The marker becomes "[ ] ": "- [ ]" (5 characters) and
                            // "[x]" (3) both turn into "[ ] ", which no longer ends in "]" and so
                            // does not match again.
                            val pattern = Regex("^([ \t]*)([-*])?\\s*\\[[ xX]?\\]$")
                            val matches = pattern.findAll(editable)
                            matches.forEach { match ->
                                val startPos = match.range.first
                                val whitespaceLen = match.groupValues[1].length
                                val isBullet = match.groupValues[2].isNotEmpty()
                                // The lengths assume one space between bullet and bracket, and one
                                // character inside the brackets.
                                val markerLen = when {
                                    isBullet -> 5
                                    else -> 3
                                }
                                // A marker shorter than markerLen is left alone. For example, "-
                                // []" has 4 characters against 5.
                                if (startPos + whitespaceLen + markerLen <= editable.length) {
                                    editable.replace(startPos + whitespaceLen, startPos + whitespaceLen + markerLen, "[ ] ")
                                }
                            }
                        }
                    } finally {
                        isEditing = false
                    }
                }
            }
        )

        // Exactly one of the two buttons is visible: revert/save while edits are pending, preview
        // otherwise.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dirtyState.collect { isDirty ->
                binding.fabRevert.visibility = if (isDirty) View.VISIBLE else View.GONE
                binding.fabPreview.visibility = if (isDirty) View.GONE else View.VISIBLE
            }
        }

        // drop(1) skips the current value delivered when collection starts, which the EmptyState
        // branch handles. A later value is written only when it differs from the input, so typing
        // is not reset; a written value puts the cursor at the end.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.titleState
                .drop(1)
                .collect { title ->
                    if (binding.titleInput.text?.toString() != title) {
                        binding.titleInput.setText(title)
                        binding.titleInput.setSelection(binding.titleInput.text?.length ?: 0)
                    }
                }
        }

        // The chip for the starting category is set through setPreviewMode instead.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.categoryState
                .drop(1)
                .collect { category ->
                    updateCategoryChip(category.orEmpty())
                }
        }

        // In preview, the content is re-rendered as given, without removeEmptyTasks or the title
        // check that setPreviewMode applies.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.contentState
                .drop(1)
                .collect { content ->
                    if (binding.contentInput.text?.toString() != content) {
                        isSyncingContent = true
                        binding.contentInput.setText(content)
                        binding.contentInput.setSelection(binding.contentInput.text?.length ?: 0)
                        isSyncingContent = false
                    }
                    if (previewMode) {
                        renderMarkdown(content)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // There is no drop here, so the menu is also refreshed once when collection starts.
            viewModel.pinnedState.collect { _ ->
                requireActivity().invalidateOptionsMenu()
            }
        }

        // This watcher runs after the marker watcher for each edit, so contentState receives the
        // text after any marker rewrite.
        binding.contentInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Text set from the view model is not written back to it
                    if (!isSyncingContent) {
                        viewModel.contentState.value = s?.toString().orEmpty()
                    }
                    // The save item shows while there are changes.
                    requireActivity().invalidateOptionsMenu()
                }
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // ErrorState only shows a message and leaves the mode unchanged. Its text is taken
            // from messageRes, then message, then the generic error string.
            viewModel.editorState.collect { state ->
                binding.progressIndicator.isVisible = state == InitialState.INSTANCE
                when (state) {
                    // Loaded: the inputs show the note (the collectors above skip a value set before
                    // they started), and the mode chosen at open applies.
                    EmptyState.INSTANCE -> {
                        // The title is filled only when the input is empty, so text already there
                        // is kept. Content is replaced whenever it differs.
                        if (binding.titleInput.text.isNullOrEmpty()) binding.titleInput.setText(viewModel.titleState.value)
                        if (binding.contentInput.text?.toString() != viewModel.contentState.value) {
                            binding.contentInput.setText(viewModel.contentState.value)
                        }
                        // Applies the mode chosen in onCreateView, so an existing note opens
                        // rendered.
                        setPreviewMode(previewMode)
                    }
                    // Reached by discarding, saving with saveAndExit, or deleting, as far as the
                    // view model sets this state.
                    ClearedState.INSTANCE -> findNavController().navigateUp()
                    is ErrorState -> Snackbar.make(
                        binding.root,
                        state.messageRes?.let { getString(it) } ?: state.message ?: getString(R.string.error_processing_note),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }

        // Always enabled while the view exists, so each back press goes to checkUnsavedChanges
        // instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkUnsavedChanges(this@EditorFragment)
                }
            }
        )

        // Read once per view creation; renderMarkdown reads the same preference again on each
        // render.
        val fontSize = FontSizePreset.from(
            settingsStorage.getPrefs().getString("editor_font_size", FontSizePreset.DEFAULT.value)
        )
        binding.contentInput.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, fontSize.textSize)
        binding.previewView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, fontSize.textSize)
    }

    /**
     * Can be called repeatedly in either direction. Entering preview writes the cleaned content
     * back to the input, which updates contentState through the watcher.
     */
    fun setPreviewMode(enable: Boolean) {
        this.previewMode = enable
        if (enable) {
            val content = binding.contentInput.text?.toString().orEmpty()
            val cleanContent = removeEmptyTasks(content)
            if (cleanContent != content) {
                binding.contentInput.setText(cleanContent)
            }

            val title = binding.titleInput.text?.toString()?.trim() ?: ""
            // Leave out a first content line that only repeats the title
            val finalContent = if (title.isNotBlank() && cleanContent.substringBefore('\n').trim() == title) {
                cleanContent.substringAfter('\n', "").trimStart('\n')
            } else {
                cleanContent
            }
            renderMarkdown(finalContent)

            binding.bottomBar.isVisible = false
            binding.editScroll.isVisible = false
            binding.previewScroll.isVisible = true
            binding.fabPreview.setImageResource(R.drawable.ic_edit)
            updateCategoryChip(viewModel.categoryState.value)

            // The keyboard is hidden because the edit area is now gone.
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        } else {
            binding.previewScroll.isVisible = false
            binding.bottomBar.isVisible = true
            binding.editScroll.isVisible = true
            binding.fabPreview.setImageResource(R.drawable.ic_preview)
            updateCategoryChip(viewModel.categoryState.value)
        }
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Builds a new Markwon instance and re-installs the tap listener on every call. For example,
     * "- [x] milk" is rendered from "- [x] ~~milk~~", while unchecked items and markers with
     * nothing after them are left as they are.
     */
    fun renderMarkdown(content: String) {
        // Checked tasks are shown struck through
        val keptChecked = Regex("^(\\s*[-*]\\s*\\[[xX]\\]\\s*)(.+)$", RegexOption.MULTILINE)
            .replace(content) { match -> match.groupValues[1] + "~~" + match.groupValues[2] + "~~" }
        val fontSize = FontSizePreset.from(
            settingsStorage.getPrefs().getString("editor_font_size", FontSizePreset.DEFAULT.value)
        )
        val ctx = requireContext()
        val density = ctx.resources.displayMetrics.density
        val markwon = Markwon.builder(ctx)
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(TablePlugin.create(ctx))
            .usePlugin(TaskListPlugin.create(CheckMarkDrawable(ctx, fontSize.checkboxSize)))
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(BlockMarginPlugin(16f + fontSize.checkboxSize, density))
            .build()
        markwon.setMarkdown(binding.previewView, keptChecked)

        // The platform's distance threshold for telling a tap from a drag, scaled for the screen.
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        binding.previewView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.x
                    lastTouchY = event.y
                    false
                }
                MotionEvent.ACTION_UP -> {
                    val dx = Math.abs(event.x - lastTouchX)
                    val dy = Math.abs(event.y - lastTouchY)
                    // A move beyond touch slop on either axis is treated as a scroll; returning
                    // false leaves the event to the TextView.
                    if (dx > touchSlop || dy > touchSlop) return@setOnTouchListener false

                    // Map the tapped preview line back to its task line in the source text
                    val textView = v as TextView
                    val layout = textView.layout ?: return@setOnTouchListener false
                    // Converts the tap to layout coordinates by subtracting the top padding and
                    // adding the scroll offset. For example, a tap at y 120 with 20 px padding and
                    // scrollY 0 looks up the line at 100.
                    val lineIndex = layout.getLineForVertical(event.y.toInt() - textView.totalPaddingTop + textView.scrollY)
                    val clickedText = textView.text
                        .subSequence(layout.getLineStart(lineIndex), layout.getLineEnd(lineIndex))
                        .toString()
                        .trim()
                    if (clickedText.isEmpty()) return@setOnTouchListener false

                    val taskPattern = Regex("^(\\s*[-*]\\s*\\[)([ xX]?)(\\]\\s*)(.*)$")
                    val lines = binding.contentInput.text.toString().lines().toMutableList()
                    // The first source task line whose trimmed text ends the tapped rendered line
                    // wins, and lines with nothing after the marker never match. Checked items
                    // still match, because the added ~~ is consumed as strikethrough markup.
                    val index = lines.indexOfFirst { line ->
                        val taskText = taskPattern.find(line)?.groupValues?.get(4)?.trim().orEmpty()
                        taskText.isNotEmpty() && clickedText.endsWith(taskText)
                    }
                    if (index < 0) return@setOnTouchListener false
                    val match = taskPattern.find(lines[index]) ?: return@setOnTouchListener false
                    // For example, "- [x] milk" becomes "- [ ] milk", while "- [ ] milk" and "- []
                    // milk" become "- [x] milk".
                    val isChecked = match.groupValues[2].equals("x", ignoreCase = true)
                    lines[index] = match.groupValues[1] + (if (isChecked) " " else "x") +
                        match.groupValues[3] + match.groupValues[4]

                    // lines() also splits on \r\n and \r, so those line endings come back as \n.
                    val newContent = lines.joinToString("\n")
                    // Fires both watchers, so contentState receives the toggled text.
                    binding.contentInput.setText(newContent)

                    // Rendered as on entering the preview, so a first line repeating the title stays out.
                    setPreviewMode(true)
                    // Consumes the ACTION_UP so the tap is not handled again.
                    true
                }
                else -> false
            }
        }
    }

    /**
     * In preview, a blank category hides the row, and a set one is shown but not clickable. In
     * editing, the row is always shown and clickable, with the default label when the category is
     * blank.
     */
    fun updateCategoryChip(category: String) {
        if (category.isBlank()) {
            if (previewMode) {
                binding.categoryLayout.isVisible = false
            } else {
                binding.categoryLayout.isVisible = true
                binding.categoryChip.text = getString(R.string.category_default)
                binding.categoryChip.isClickable = true
            }
        } else {
            binding.categoryLayout.isVisible = true
            binding.categoryChip.text = category
            binding.categoryChip.isClickable = !previewMode
        }
    }

    companion object {
        /**
         * With changes and confirm_save_on_exit on (the default), a dialog offers save, discard or
         * cancel. With it off, changes go straight to saveAndExit; with no changes, it navigates
         * up. The values saved are those captured when back was pressed.
         */
        @JvmStatic
        fun checkUnsavedChanges(fragment: EditorFragment) {
            val inputTitle = fragment.binding.titleInput.text?.toString().orEmpty()
            val inputContent = removeEmptyTasks(fragment.binding.contentInput.text?.toString().orEmpty())
            val category = fragment.viewModel.categoryState.value
            val isPinned = fragment.viewModel.pinnedState.value
            val hasChanges = fragment.viewModel.hasChanges(inputTitle, inputContent, category, isPinned)
            if (hasChanges) {
                if (fragment.settingsStorage.getPrefs().getBoolean("confirm_save_on_exit", true)) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(R.string.dialog_save_changes_title)
                        .setMessage(R.string.dialog_save_changes_message)
                        .setPositiveButton(
                            R.string.action_save,
                        ) { _, _ -> fragment.viewModel.saveAndExit(inputTitle, inputContent, category, isPinned) }
                        .setNegativeButton(R.string.action_discard) { _, _ ->
                            // The edits are dropped, the draft too, and the editor is left.
                            fragment.viewModel.revertChanges()
                            // The editorState collector then navigates up, and onPause skips
                            // saving.
                            fragment.viewModel.editorState.value = ClearedState.INSTANCE
                        }
                        .setNeutralButton(R.string.cancel, null)
                        .show()
                } else {
                    fragment.viewModel.saveAndExit(inputTitle, inputContent, category, isPinned)
                }
            } else {
                fragment.findNavController().navigateUp()
            }
        }

        /**
         * Drops each line that holds only a marker and whitespace. For example, "- [ ] milk\n- [
         * ]\n* []" becomes "- [ ] milk"; empty input returns "", and \r\n endings come back as \n.
         */
        @JvmStatic
        fun removeEmptyTasks(content: String): String {
            val emptyTaskPattern = Regex("^\\s*[-*]\\s*\\[[ xX]?\\]\\s*$")
            return content.lines()
                .filterNot { emptyTaskPattern.matches(it) }
                .joinToString("\n")
        }

        /**
         * True when there is at least one non-blank line and every non-blank line starts with a
         * task marker, whatever follows it. For example, "- [ ] a\n\n* [x] b" is true, while ""
         * and "notes\n- [ ] a" are false.
         */
        fun isTaskListOnly(content: String): Boolean {
            val lines = content.lines().filter { it.isNotBlank() }
            return lines.isNotEmpty() && lines.all { line ->
                line.matches(Regex("^\\s*[-*]\\s*\\[[ xX]?\\].*"))
            }
        }
    }
}
