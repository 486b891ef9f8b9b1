package com.tools.box

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tools.box.fragment.NewToolsFragment

/** The launcher: the tools hub, and the wooden fish on a second tab. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        show(NewToolsFragment.getOrCreate())
        findViewById<View>(R.id.tabTools).setOnClickListener { show(NewToolsFragment.getOrCreate()) }
        findViewById<View>(R.id.tabMuyu).setOnClickListener { show(MuyuFragment.getInstance()) }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
    }
}
