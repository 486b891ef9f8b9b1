/*
 * Builds a screen with one fragment container over a row of equal-width tab buttons, and swaps
 * fragments inside it. show detaches every fragment the manager holds, then adds the chosen one
 * the first time or reattaches it later. The tabs hold factories, so each tap asks
 * NewToolsFragment.getOrCreate or MuyuFragment.getInstance afresh.
 */
package com.tools.box

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tools.box.fragment.NewToolsFragment
import com.tools.box.utils.button
import com.tools.box.utils.column

/** The launcher: the tools hub, and the wooden fish on a second tab. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null drops any saved fragment state, so a recreated activity starts with an
        // empty manager and adds the hub again.
        super.onCreate(null)
        val tabs = LinearLayout(this)
        for ((word, fragment) in mapOf("工具" to { NewToolsFragment.getOrCreate() }, "木鱼" to { MuyuFragment.getInstance() })) {
            tabs.addView(button(word) { show(fragment()) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        val container = FrameLayout(this).apply { id = R.id.container }
        setContentView(column(container, tabs))
        // The weight is set after column adds the container, so it fills whatever height the tab
        // row leaves.
        container.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        show(NewToolsFragment.getOrCreate())
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.forEach(::detach)
            if (fragment.host == null) add(R.id.container, fragment) else attach(fragment)
        }.commitNow()
    }
}
