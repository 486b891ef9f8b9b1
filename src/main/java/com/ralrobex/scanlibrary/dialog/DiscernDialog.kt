/*
 * Shows recognition results in a dialog, either as a list of entries or as plain text, next to the
 * image loaded from a given path. The constructor inflates the layout and looks up every view
 * once. Each show method then switches which area is visible, so only the list or only the text
 * scroll appears. showWordResult stores the joined text in copiedText. The copy button's listener
 * reads that field when clicked and puts it on the clipboard.
 */
package com.ralrobex.scanlibrary.dialog

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralrobex.scanlibrary.LayoutIds
import com.ralrobex.scanlibrary.ViewIds
import com.ralrobex.scanlibrary.adapter.DiscernResultAdapter
import com.ralrobex.scanlibrary.bean.DiscernInfoBean
import com.ralrobex.scanlibrary.bean.WordInfoBean

import java.util.ArrayList

/**
 * Instances are built only through the two-argument constructor, so the views are inflated and
 * found before either show method can run.
 */
class DiscernDialog : Dialog {

    private var context: Context? = null
    private var discerList: RecyclerView? = null
    private var copyView: TextView? = null
    private var wordsScroll: NestedScrollView? = null
    private var wordsTV: TextView? = null
    /**
     * Holds the text the copy button sends to the clipboard. It starts empty and is replaced on
     * each showWordResult call.
     */
    private var copiedText: String? = ""

    private var discerImg: ImageView? = null

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        this.context = context
        initView()
    }

    private fun initView() {
        val dialogView = LayoutInflater.from(context).inflate(LayoutIds.discerntips_dialog_layout, null)
        setContentView(dialogView)
        discerList = dialogView.findViewById(ViewIds.dialog_discern_list)
        copyView = dialogView.findViewById(ViewIds.copy_tv)
        wordsScroll = dialogView.findViewById(ViewIds.words_scroll_view)
        wordsTV = dialogView.findViewById(ViewIds.words_tv)
        discerImg = dialogView.findViewById(ViewIds.discern_img)
        // The field is read when the button is clicked, not when the listener is set, so a click
        // copies the text from the latest showWordResult.
        copyView?.setOnClickListener {
            val cm: ClipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.text = copiedText
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * List mode hides the text area and copy button, then attaches a new layout manager and
     * adapter over dataList on every call.
     */
    fun showDiscernResult(dataList: ArrayList<DiscernInfoBean>, path: String){
        discerList?.visibility = View.VISIBLE
        wordsScroll?.visibility = View.GONE
        copyView?.visibility = View.GONE
        discerList?.layoutManager = LinearLayoutManager(getContext())
        discerList?.adapter = DiscernResultAdapter(getContext(), dataList)

        // Glide loads the image at path into discerImg asynchronously, after the list is already
        // set up.
        Glide.with(context!!).load(path).into(discerImg!!)
    }

    fun showWordResult(wordData: WordInfoBean, path: String){
        discerList?.visibility = View.GONE
        wordsScroll?.visibility = View.VISIBLE
        copyView?.visibility = View.VISIBLE
        val tempStr = StringBuilder()
        // A null words_result leaves the text empty. Otherwise each entry adds its words plus a
        // newline, so the entries "a" and "b" give "a\nb\n".
        if(wordData.words_result != null){
            for(infoBean in wordData.words_result){
                tempStr.append(infoBean.words + "\n")
            }
        }

        // The same string is shown on screen and kept for copying, so the clipboard matches the
        // display.
        copiedText = tempStr.toString()
        wordsTV?.text = tempStr.toString()
        Glide.with(context!!).load(path).into(discerImg!!)
    }
}
