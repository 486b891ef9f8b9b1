package com.tools.box.tools

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tools.box.utils.toast

/** Shows the page named by the extra "网址"; JavaScript runs only when the extra "isCanJs" is 1. */
class BrowserActivity : Activity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is the literal 网址. A missing or empty address finishes before any WebView is
        // built.
        val url = intent.getStringExtra("网址")
        if (url.isNullOrEmpty()) {
            toast("网址为空")
            finish()
            return
        }
        webView = WebView(this).apply {
            // Any value but 1, including a missing extra, leaves JavaScript off.
            settings.javaScriptEnabled = intent.getIntExtra("isCanJs", 0) == 1
            // Links open here rather than in another browser.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
        setContentView(webView)
    }

    override fun onBackPressed() {
        // Back walks the page history first and leaves the screen only when none is left.
        if (webView?.canGoBack() == true) webView!!.goBack() else super.onBackPressed()
    }
}
