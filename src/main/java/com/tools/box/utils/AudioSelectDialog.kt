/*
 * Shows a single-choice list of the names in audio_names, with a confirm button below. Tapping a
 * row makes it the checked row and tells the listener at once. 确定 reports the checked row as
 * confirmed and closes the dialog. The listener is optional; without one, a tap only moves the
 * check.
 */
package com.tools.box.utils

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.tools.box.R

/** Lists the fourteen sounds with the current one checked; 确定 confirms the checked one. */
class AudioSelectDialog(context: Context, selectedText: String?, selectedIndex: Int) : Dialog(context) {
    interface OnAudioSelectListener {
        fun onAudioSelected(text: String?, position: Int)
        fun onAudioConfirmed(text: String?, position: Int)
    }

    private val names = context.resources.getStringArray(R.array.audio_names)
    /**
     * Starts at the caller's index, which must lie within names, because both the initial check
     * and 确定 use it on names.
     */
    private var checked = selectedIndex
    private var listener: OnAudioSelectListener? = null

    init {
        val list = ListView(context).apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, names)
            setItemChecked(checked, true)
            setOnItemClickListener { _, _, position, _ ->
                checked = position
                listener?.onAudioSelected(names[position], position)
            }
        }
        val confirm = context.button("确定") {
            listener?.onAudioConfirmed(names[checked], checked)
            dismiss()
        }
        setContentView(context.column(list, confirm))
        // Zero height with weight 1 lets the list take all the space the button leaves below it.
        list.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
    }

    fun setOnAudioSelectListener(listener: OnAudioSelectListener) {
        this.listener = listener
    }
}
