package com.yy.mobile.plugin.dreamerhome.me

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import androidx.fragment.app.DialogFragment

/**
 * A one-field text editor (nick, signature ...): title, hint, the current text, at most range.last
 * characters over the given number of lines. OK hands the text and the tag it was created with to
 * TextCallback.onGetText of the parent fragment, else of the activity; cancel closes it.
 */
class EditTextDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val tag = args.getString(KEY_TAG)
        val edit = EditText(requireContext()).apply {
            id = android.R.id.edit
            hint = args.getString(KEY_HINT)
            setLines(args.getInt(KEY_LINES, 1))
            filters = arrayOf(InputFilter.LengthFilter(args.getInt(KEY_MAX)))
            setText(args.getString(KEY_TEXT))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setView(edit)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val callback = (parentFragment as? TextCallback) ?: (activity as? TextCallback)
                callback?.onGetText(edit.text.toString(), tag)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val KEY_TAG = "tag"
        private const val KEY_MAX = "max"
        private const val KEY_TITLE = "title"
        private const val KEY_HINT = "hint"
        private const val KEY_TEXT = "text"
        private const val KEY_LINES = "lines"

        fun create(tag: String, range: IntRange, title: String, hint: String, text: String, lines: Int): EditTextDialogFragment {
            return EditTextDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TAG, tag)
                    putInt(KEY_MAX, range.last)
                    putString(KEY_TITLE, title)
                    putString(KEY_HINT, hint)
                    putString(KEY_TEXT, text)
                    putInt(KEY_LINES, lines)
                }
            }
        }
    }
}
