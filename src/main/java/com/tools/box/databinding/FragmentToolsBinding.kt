package com.tools.box.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.tools.box.R

/** View binding for fragment_tools.xml, written by hand as the generator would write it. */
class FragmentToolsBinding(val root: View) {
    val qrCode: Button = root.findViewById(R.id.qrCode)
    val imageCamera: Button = root.findViewById(R.id.imageCamera)
    val camera2: Button = root.findViewById(R.id.camera2)
    val magnify: Button = root.findViewById(R.id.magnify)
    val pictureCompress: Button = root.findViewById(R.id.pictureCompress)
    val pictureWater: Button = root.findViewById(R.id.pictureWater)
    val pictureColor: Button = root.findViewById(R.id.pictureColor)
    val dateCalculator: Button = root.findViewById(R.id.dateCalculator)
    val draw: Button = root.findViewById(R.id.draw)
    val relative: Button = root.findViewById(R.id.relative)
    val compass: Button = root.findViewById(R.id.compass)
    val screen: Button = root.findViewById(R.id.screen)
    val colors: Button = root.findViewById(R.id.colors)
    val plateQuery: Button = root.findViewById(R.id.plateQuery)

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentToolsBinding(inflater.inflate(R.layout.fragment_tools, null, false))
    }
}
