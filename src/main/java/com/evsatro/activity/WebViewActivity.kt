/*
 * Shows the page from the "url" extra inside the simple screen's content frame, with JavaScript
 * on. Each title the page reports replaces the screen title.
 */
package com.evsatro.activity

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R
import com.evsatro.util.setSimpleScreen

/**
 * A web page (extra "url", e.g. the insurance pay page); the page's title becomes the screen's.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts with an empty title, which is filled once the page reports one.
        setSimpleScreen("")
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                findViewById<TextView>(R.id.tv_title).text = title
            }
        }
        findViewById<FrameLayout>(R.id.fl_simple_content).addView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
