/*
 * Holds the root of the muyu layout together with the fish image, the merit counter, the floating
 * label and three buttons. Each view is found by id as the binding is built, and the declared type
 * fixes what each id must be.
 */
package com.tools.box.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tools.box.R

/** View binding for muyu.xml, written by hand. */
class MuyuBinding(val root: View) {
    val muyuImage: ImageView = root.findViewById(R.id.muyuImage)
    val meritCountText: TextView = root.findViewById(R.id.meritCountText)
    val floatText: TextView = root.findViewById(R.id.floatText)
    val resetView: Button = root.findViewById(R.id.resetView)
    val soundSelectView: Button = root.findViewById(R.id.soundSelectView)
    val settingView: Button = root.findViewById(R.id.settingView)

    companion object {
        // Inflated without a parent, so the attaching fragment decides the root's layout.
        fun inflate(inflater: LayoutInflater) = MuyuBinding(inflater.inflate(R.layout.muyu, null, false))
    }
}
