/*
 * Switches a WebView host between its page and a fullscreen view that the page asks for. Showing
 * keeps the view and callback and swaps which layout is visible, and hiding undoes that, calls the
 * callback and forgets both. exitFullscreen lets the host run the same hide path, for example on
 * back. A non-null videoView is the only fullscreen state.
 */
package org.fenvazo.btcgrind.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Shows a page's fullscreen video in videoLayout in place of webViewLayout, with loadingView
 * while it loads, and tells the listener when fullscreen starts (true) and ends (false).
 */
class FullscreenChromeClient(
    private val webViewLayout: View,
    private val videoLayout: ViewGroup,
    private val loadingView: View,
    private val webView: WebView
) : WebChromeClient() {

    private var videoView: View? = null
    private var videoCallback: CustomViewCallback? = null
    private var fullscreenListener: ((Boolean) -> Unit)? = null

    /**
     * A later call replaces the listener.
     */
    fun setFullscreenListener(listener: (Boolean) -> Unit) {
        fullscreenListener = listener
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        videoView = view
        videoCallback = callback
        webViewLayout.visibility = View.GONE
        videoLayout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoLayout.visibility = View.VISIBLE
        fullscreenListener?.invoke(true)
    }

    override fun onHideCustomView() {
        // Returns early when nothing is shown, so a second hide, whether from the engine or from
        // exitFullscreen, fires the callback and the listener only once.
        val view = videoView ?: return
        videoView = null
        videoLayout.removeView(view)
        videoLayout.visibility = View.GONE
        webViewLayout.visibility = View.VISIBLE
        videoCallback?.onCustomViewHidden()
        videoCallback = null
        fullscreenListener?.invoke(false)
    }

    override fun getVideoLoadingProgressView(): View = loadingView

    /** Leaves fullscreen if a video is shown; returns whether it was. */
    fun exitFullscreen(): Boolean {
        if (videoView == null) return false
        onHideCustomView()
        return true
    }
}
