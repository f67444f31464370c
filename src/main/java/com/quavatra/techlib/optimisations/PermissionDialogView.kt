/*
 * Builds a scrollable panel for one app: a vertical container holding a fixed instruction text
 * with that app's help page below it in a WebView. The init block runs the three add methods in a
 * fixed order. The container is attached first because the other two methods append their views to
 * it. The app value passed in chooses which help page loads.
 */
package com.quavatra.techlib.optimisations

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.quavatra.techlib.utils.AppsEnum

/**
 * The app decides which help page addWebView loads, and context is passed both to ScrollView and
 * to every child view.
 */
class PermissionDialogView(context: Context?, val app: AppsEnum): ScrollView(context) {

    /**
     * A ScrollView takes only one direct child, so all content is placed inside this vertical
     * container.
     */
    val parentView: LinearLayout = LinearLayout(context)

    /**
     * Views stack in the order they are added, so the text always sits above the web page.
     */
    init {
        addParentView()
        addDetail()
        addWebView()
    }

    fun addParentView() {
        val parentLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Margins are raw pixel values, 20 on the left and right.
        parentLayoutParams.setMargins(20, parentView.top, 20, parentView.bottom)
        parentView.layoutParams = parentLayoutParams

        parentView.orientation = LinearLayout.VERTICAL

        addView(parentView)
    }

    fun addDetail() {

        val details = TextView(context)
        details.text = "Bildirimleri alabilmek için ilgili yönergeleri yerine getirmek üzere ayarlar sayfasına yönlendirileceksiniz"
        details.textSize = 18f
        details.setTextColor(Color.parseColor("#000000"))
        details.setTextColor(Color.parseColor("#027CE1"))

        val detailLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins in pixels: 15 at the sides, 20 above and 10 below the text.
        detailLayoutParams.setMargins(15, 20, 15, 10)
        details.layoutParams = detailLayoutParams

        parentView.addView(details)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun addWebView() {
        val webView = WebView(context)
        webView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.settings.javaScriptEnabled = true

        // Each listed app maps to its own help page, while any other AppsEnum value falls to the
        // empty else branch. In that case nothing loads, but the blank WebView is still added.
        when (app) {
            AppsEnum.VIU ->             webView.loadUrl("http://help.example/helppage/viu.html")
            AppsEnum.WORKTABLE ->       webView.loadUrl("http://help.example/helppage/worktable.html")
            AppsEnum.TECHPASS ->        webView.loadUrl("http://help.example/helppage/techpass.html")
            AppsEnum.DIGITAL_AYNA ->    webView.loadUrl("http://help.example/helppage/digitalayna.html")
            AppsEnum.ERA_INTRANET ->    webView.loadUrl("http://help.example/helppage/eraintranet.html")
            AppsEnum.OKYANUS_PUSULAM -> webView.loadUrl("http://help.example/helppage/okyanuspusulam.html")
            AppsEnum.OKYANUS_AVANTAJ -> webView.loadUrl("http://help.example/helppage/okyanusavantaj.html")
            else -> {}
        }
        webView.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        // The WebView is added last, so it sits below the text inside the scrolling container.
        parentView.addView(webView)
    }
}
