package com.quaritec.activity

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.quaritec.network.model.NetworkStoreListItem

/**
 * Shows a "web" store's page, titled with the store's title; the store comes as the "store" extra.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and up use the typed overload; older versions use the deprecated untyped one.
        val store = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("store", NetworkStoreListItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("store")
        }
        // Without a "store" extra the title is null, nothing loads and the WebView stays blank.
        title = store?.title
        val webView = WebView(this)
        setContentView(webView)
        store?.webUrl?.let { webView.loadUrl(it) }
    }
}
