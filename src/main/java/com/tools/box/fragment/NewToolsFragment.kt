/*
 * Shows a set of tool entries and sends each tap to the matching screen. onCreateView inflates the
 * view binding, and onViewCreated then sets up the status bar and attaches one click listener per
 * entry. Most entries start a tool activity directly, three start the camera activity with
 * different mode values, and two open BrowserActivity with an address extra. The companion object
 * hands out one shared instance; onDestroy clears it so the next request builds a new fragment.
 */
package com.tools.box.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.tools.box.databinding.FragmentToolsBinding
import com.tools.box.tools.BrowserActivity
import com.tools.box.tools.CompassActivity
import com.tools.box.tools.DateCalculatorActivity
import com.tools.box.tools.DrawActivity
import com.tools.box.tools.PictureColorActivity
import com.tools.box.tools.PictureCompressActivity
import com.tools.box.tools.PictureWaterActivity
import com.tools.box.tools.QRCodeActivity
import com.tools.box.tools.RelativeActivity
import com.tools.box.tools.ScreenActivity
import com.tools.box.utils.StatusBarHelper

class NewToolsFragment : Fragment() {
    /**
     * Set only in onCreateView. Reading getBinding while this is still null throws a
     * NullPointerException through the !! operator.
     */
    private var binding: FragmentToolsBinding? = null
    private val getBinding get() = binding!!

    private fun setupListeners() {
        // This runs on the host activity each time the view is created, not once per fragment
        // instance.
        StatusBarHelper.builder.setup(requireActivity())
        getBinding.qrCode.setOnClickListener {
            // Each lambda reads context when the tap happens, not when the listener is registered.
            // The !! throws if the fragment has no host at that moment.
            context!!.startActivity(Intent(context, QRCodeActivity::class.java))
        }
        // The second argument selects the camera mode
        getBinding.imageCamera.setOnClickListener {
            NewCameraMagnifygActivity.start(requireActivity(), 1)
        }
        getBinding.camera2.setOnClickListener {
            NewCameraMagnifygActivity.start(requireActivity(), 4)
        }
        getBinding.magnify.setOnClickListener {
            NewCameraMagnifygActivity.start(requireActivity(), 2)
        }
        getBinding.pictureCompress.setOnClickListener {
            context!!.startActivity(Intent(context, PictureCompressActivity::class.java))
        }
        getBinding.pictureWater.setOnClickListener {
            context!!.startActivity(Intent(context, PictureWaterActivity::class.java))
        }
        getBinding.pictureColor.setOnClickListener {
            context!!.startActivity(Intent(context, PictureColorActivity::class.java))
        }
        getBinding.dateCalculator.setOnClickListener {
            context!!.startActivity(Intent(context, DateCalculatorActivity::class.java))
        }
        getBinding.draw.setOnClickListener {
            context!!.startActivity(Intent(context, DrawActivity::class.java))
        }
        getBinding.relative.setOnClickListener {
            context!!.startActivity(Intent(context, RelativeActivity::class.java))
        }
        getBinding.compass.setOnClickListener {
            context!!.startActivity(Intent(context, CompassActivity::class.java))
        }
        getBinding.screen.setOnClickListener {
            context!!.startActivity(Intent(context, ScreenActivity::class.java))
        }
        getBinding.colors.setOnClickListener {
            Intent().run {
                // Both browser entries pass the address under the same extra key that
                // BrowserActivity reads. Only this entry also sets isCanJs to 1.
                putExtra("网址",  "https://colors-host.example/tools/colors/index.html")
                putExtra("isCanJs", 1)
                setClass(context!!, BrowserActivity::class.java)
                context!!.startActivity(this)
            }
        }
        getBinding.plateQuery.setOnClickListener {
            Intent().run {
                putExtra("网址", "https://www.dute.org/chepai")
                setClass(context!!, BrowserActivity::class.java)
                context!!.startActivity(this)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView has returned, so binding is already set when the
        // listeners are attached.
        setupListeners()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without the container, so its root is not yet attached to a
        // parent. The fragment manager adds the returned view itself.
        binding = FragmentToolsBinding.inflate(inflater)
        return binding?.root
    }
    override fun onDestroy() {
        super.onDestroy()
        // Without this reset, getOrCreate would keep returning the destroyed fragment.
        instance = null
    }
    companion object {
        private var instance: NewToolsFragment? = null
        /**
         * Caches the first fragment created, so every later call returns that same object rather
         * than a new fragment, until it is destroyed.
         */
        fun getOrCreate() = instance ?: NewToolsFragment().also { instance = it }
    }
}
