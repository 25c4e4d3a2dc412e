/*
 * Hosts a JsWebView that opens a site chosen by device language, alongside a banner ad, an
 * interstitial ad and a floating back button. onCreate wires the back button, ads and web view in
 * that order. PageWebViewClient then shows the banner and back button only on pages other than the
 * default URL. The backPressed flag, set in onBackPressed and cleared when a page finishes, lets
 * the interstitial show only after a back navigation that lands off the default page.
 * FullscreenChromeClient drives the window flags through toggleFullscreen and gets the first claim
 * on each back press.
 */
package org.fenvazo.btcgrind

import android.graphics.Bitmap
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import java.util.Locale
import org.fenvazo.btcgrind.webview.FullscreenChromeClient
import org.fenvazo.btcgrind.webview.JsWebView

class MainActivity : AppCompatActivity() {


    private val webViewLayout by lazy { findViewById(R.id.web_view_layout) as LinearLayout }
    private val innerWebViewLayout by lazy { findViewById(R.id.inner_web_view_layout) as FrameLayout }
    private val videoLayout by lazy { findViewById(R.id.video_layout) as RelativeLayout }
    private val fab by lazy { findViewById(R.id.fab_back) as FloatingActionButton }
    private val adView by lazy { findViewById(R.id.ad_view) as AdView }
    private val loadingView by lazy {
        layoutInflater.inflate(R.layout.view_video_loading, videoLayout, false)
    }
    private lateinit var webChromeClient: FullscreenChromeClient
    /**
     * Nullable so onDestroy can release it; every use checks for null.
     */
    private var jsWebView:JsWebView? = null
    /**
     * Languages other than Russian, compared case-insensitively, get the English site. This is
     * resolved once, and the page checks below compare against it by exact string equality, so any
     * variation of this URL counts as another page.
     */
    private val defaultUrl by lazy {
        if (Locale.getDefault().language.equals("RU", true))
            getString(R.string.ru_site)
        else
            getString(R.string.en_site)
    }

    private lateinit var adRequest: AdRequest
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set by onBackPressed and read by onPageFinished, which resets it after every finished page.
     */
    private var backPressed = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setupBackButton()
        setupAds()
        // This assigns the lateinit webChromeClient, which onBackPressed reads without a check, so
        // it must run inside onCreate.
        setupWebView()
    }

    override fun onDestroy() {
        // Drops the ad and destroys the web view before super, releasing its resources with the
        // activity.
        interstitialAd = null
        jsWebView?.destroy()
        jsWebView = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        (application as App).tracker.apply {
            setScreenName("MainActivity")
            send(com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build())
        }
    }

    private fun setupBackButton() {
        fab.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupAds() {
        // One request is built once and reused for the banner, the first interstitial load and
        // every reload after it closes.
        adRequest = ExtensionsKt.addTestDevices(AdRequest.Builder()).build()
        adView.loadAd(adRequest)

        interstitialAd = InterstitialAd(this)
        interstitialAd?.apply {
            setAdUnitId(getString(R.string.interstitial_ad_unit_id))
            loadAd(adRequest)
            setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    // Reloads as soon as the ad is dismissed, so the next back navigation can find
                    // a loaded ad.
                    interstitialAd?.loadAd(adRequest)
                }
            })
        }
    }

    private fun setupWebView() {

        CookieManager.getInstance().setAcceptCookie(true)


        jsWebView = JsWebView(this).also {

            // The chrome client gets both layouts and the loading view. The loading view is
            // inflated with videoLayout only for its layout params and is not attached yet.
            webChromeClient = FullscreenChromeClient(webViewLayout, videoLayout, loadingView, it)
            webChromeClient.setFullscreenListener(::toggleFullscreen)

            it.apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                setWebChromeClient(this@MainActivity.webChromeClient)
                setWebViewClient(PageWebViewClient())
                settings.apply {
                    setSupportZoom(true)
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    setAppCacheEnabled(true)
                    domStorageEnabled = true
                }
            }
        }
        // Index 0 places the web view below any other children of the frame, such as overlays.
        innerWebViewLayout.addView(jsWebView, 0)
        jsWebView?.loadUrl(defaultUrl)


    }

    private inner class PageWebViewClient: WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            val isNotMainPage = url != defaultUrl

            // The banner is hidden on the default page and shown on every other page.
            ExtensionsKt.setViewVisible(adView, isNotMainPage)

            if (url == defaultUrl && backPressed) {
                backPressed = false
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every link is loaded in this same view, and true tells WebView the load has been
            // handled.
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            val isNotMainPage = url != defaultUrl
            ExtensionsKt.setFabVisible(fab, isNotMainPage)

            // Example: going back from page B to page A gives true and "A differs from the
            // default", so the ad shows. Going back to the default URL shows nothing.
            if (backPressed && isNotMainPage) {
                showInterstitialAd()
            }

            backPressed = false
        }
    }

    private fun showInterstitialAd() {
        // If the ad has not finished loading, it is skipped silently.
        if (interstitialAd != null && interstitialAd!!.isLoaded()) {
            interstitialAd?.show()
        }
    }


    private fun toggleFullscreen(active: Boolean) {
        if (active) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }


    override fun onBackPressed() {
        // A true result means the press only closed the fullscreen video.
        if (webChromeClient.exitFullscreen()) return

        backPressed = true

        // Goes back in web history while any exists; otherwise the activity handles the press and
        // closes.
        if (jsWebView != null && jsWebView!!.canGoBack()) {
            jsWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

}
