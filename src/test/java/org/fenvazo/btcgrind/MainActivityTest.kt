/*
 * Drives MainActivity under Robolectric and fakes page loads by calling its own WebViewClient and
 * pushing entries into the shadow WebView's history. The tests check the site chosen by locale,
 * the banner and back button off the main page, interstitials on back, and fullscreen video.
 */
package org.fenvazo.btcgrind

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.widget.ProgressBar
import org.fenvazo.btcgrind.webview.FullscreenChromeClient
import org.fenvazo.btcgrind.webview.JsWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh, resumed activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val webView = view<ViewGroup>(R.id.inner_web_view_layout).getChildAt(0) as JsWebView
    private val client = shadowOf(webView).webViewClient
    // The engine records the first page in the history.
    private val enSite = activity.getString(R.string.en_site).also { shadowOf(webView).pushEntryToHistory(it) }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)

    /** A page reached, told through the WebView's own client. */
    private fun land(url: String) {
        // Idling before and after lets posted work, both earlier work and work from the page
        // callbacks, run before the test checks.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)
        looper.idle()
    }

    private fun open(url: String) {
        // The activity must claim each link. The entry is pushed by hand so that later back steps
        // can return to it.
        assertTrue(client.shouldOverrideUrlLoading(webView, url))
        shadowOf(webView).pushEntryToHistory(url)
        land(url)
    }

    /**
     * Null when no dialog was made or when the latest one was dismissed.
     */
    private fun shownAd() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }

    @Test
    fun startsAndOpensTheSite() {
        assertTrue(activity.application is App)
        // Robolectric's default locale is English, so the English site loads.
        assertEquals(enSite, shadowOf(webView).lastLoadedUrl)
        webView.settings.run {
            assertTrue(javaScriptEnabled && supportZoom() && useWideViewPort && loadWithOverviewMode && domStorageEnabled)
        }
        assertTrue(CookieManager.getInstance().acceptCookie())
        open("https://example.org/link")
        assertEquals("https://example.org/link", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "ru")
    fun russianDeviceOpensRuSite() {
        assertEquals(activity.getString(R.string.ru_site), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun startSendsOneScreenView() {
        // The Tracker stub logs the tid, then the screen name, then the hit fields, so this exact
        // list means one screen view named MainActivity.
        assertEquals(listOf("hit {&tid=${activity.getString(R.string.google_analytics_id)}, &cd=MainActivity, &t=screenview}"),
            ShadowLog.getLogsForTag("Tracker").map { it.msg })
    }

    @Test
    fun bannerAndBackButtonShowOffTheMainPage() {
        // The AdView stub logs the request's test devices in order, and single() requires exactly
        // one banner request.
        assertTrue(ShadowLog.getLogsForTag("AdView").single().msg.contains(
            "[28FF871D4D9AAE87EED22BB94640C2C7, 34E3043C43D28B296F700B7CAD9463FF]"))
        land(enSite)
        assertEquals(View.GONE, view<View>(R.id.ad_view).visibility)
        assertFalse(view<View>(R.id.fab_back).isShown)
        open("${enSite}page")
        assertEquals(View.VISIBLE, view<View>(R.id.ad_view).visibility)
        assertTrue(view<View>(R.id.fab_back).isShown)
    }

    @Test
    fun backGoesBackWithAnInterstitialOffTheMainPage() {
        // History is now the main page, a, b, c, so the back steps below reach b, then a, then the
        // main page.
        open("${enSite}a")
        open("${enSite}b")
        open("${enSite}c")
        view<View>(R.id.fab_back).performClick()
        assertEquals("${enSite}b", webView.url)
        land(webView.url!!)
        // Landing on b after going back must show an interstitial, which Close dismisses.
        shownAd()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Closing it loaded the next one.
        activity.onBackPressed()
        land(webView.url!!)
        shownAd()!!.dismiss()
        activity.onBackPressed()
        assertEquals(enSite, webView.url)
        land(enSite)
        // Unlike b and a, the main page brings no interstitial.
        assertNull(shownAd())
        activity.onBackPressed()
        // With only the first page left in history, back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoFillsTheScreenUntilBack() {
        open("${enSite}video")
        val chromeClient = shadowOf(webView).webChromeClient as FullscreenChromeClient
        val video = View(activity)
        var hidden = false
        chromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val flags = FLAG_FULLSCREEN or FLAG_KEEP_SCREEN_ON
        assertEquals(flags, activity.window.attributes.flags and flags)
        assertEquals(video, view<ViewGroup>(R.id.video_layout).getChildAt(0))
        assertEquals(View.GONE, view<View>(R.id.web_view_layout).visibility)
        assertTrue(chromeClient.videoLoadingProgressView is ProgressBar)

        // While fullscreen, back only leaves fullscreen: the flags are cleared, the layouts swap
        // back, the callback runs, and the WebView is not asked to go back.
        activity.onBackPressed()
        assertEquals(0, activity.window.attributes.flags and flags)
        assertEquals(View.VISIBLE, view<View>(R.id.web_view_layout).visibility)
        assertEquals(View.GONE, view<View>(R.id.video_layout).visibility)
        assertTrue(hidden)
        assertEquals(0, shadowOf(webView).goBackInvocations)
        land("${enSite}video")
        // Reloading the video page after fullscreen shows no interstitial.
        assertNull(shownAd())
    }
}
