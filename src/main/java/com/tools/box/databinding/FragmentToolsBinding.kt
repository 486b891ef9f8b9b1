/*
 * Holds the root of fragment_tools and one Button per hub entry. Each button is looked up by id
 * once, while the binding is constructed, so the layout must already be inflated and must hold
 * every id.
 */
package com.tools.box.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.tools.box.R

/** View binding for fragment_tools.xml, written by hand. */
class FragmentToolsBinding(val root: View) {
    private fun button(id: Int) = root.findViewById<Button>(id)

    val qrCode = button(R.id.qrCode)
    val imageCamera = button(R.id.imageCamera)
    val camera2 = button(R.id.camera2)
    val magnify = button(R.id.magnify)
    val pictureCompress = button(R.id.pictureCompress)
    val pictureWater = button(R.id.pictureWater)
    val pictureColor = button(R.id.pictureColor)
    val dateCalculator = button(R.id.dateCalculator)
    val draw = button(R.id.draw)
    val relative = button(R.id.relative)
    val compass = button(R.id.compass)
    val screen = button(R.id.screen)
    val colors = button(R.id.colors)
    val plateQuery = button(R.id.plateQuery)

    companion object {
        // No parent is passed, so the root's XML layout attributes aren't applied; the caller's
        // container sets the root's size when it attaches it.
        fun inflate(inflater: LayoutInflater) = FragmentToolsBinding(inflater.inflate(R.layout.fragment_tools, null, false))
    }
}
