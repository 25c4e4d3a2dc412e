/*
 * A WebView that turns on JavaScript whenever a chrome client is set, and records in a flag
 * whether any content load has been requested. Each of the four load overrides checks that its
 * arguments are non-null, sets the flag, then passes the call to WebView. A client that is a
 * FullscreenChromeClient is also kept in a field.
 */
package org.fenvazo.btcgrind.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class JsWebView extends WebView {
    /**
     * Starts false and becomes true at the first load call of any kind; nothing shown here sets it
     * back.
     */
    private boolean loaded = false;
    /**
     * Null until a FullscreenChromeClient is passed to setWebChromeClient.
     */
    private FullscreenChromeClient chromeClient;

    public JsWebView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        WebSettings settings = this.getSettings();
        // JavaScript is enabled on every call, whatever kind of client is given.
        settings.setJavaScriptEnabled(true);
        if (client instanceof FullscreenChromeClient) {
            this.chromeClient = (FullscreenChromeClient) client;
            super.setWebChromeClient(client);
        } else {
            super.setWebChromeClient(client);
        }

    }

    /**
     * Calling it more than once is harmless, because the flag stays true after the first call.
     */
    private final void markLoaded() {
        if (!this.loaded) {
            this.loaded = true;
        }

    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(mimeType, "mimeType");
        Intrinsics.checkParameterIsNotNull(encoding, "encoding");
        // The flag is set before WebView starts the load, so it is already true when that call
        // begins.
        this.markLoaded();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Every argument, including baseUrl and historyUrl, must be non-null here; a null argument
        // throws before the flag is set.
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(mimeType, "mimeType");
        Intrinsics.checkParameterIsNotNull(encoding, "encoding");
        Intrinsics.checkParameterIsNotNull(historyUrl, "historyUrl");
        this.markLoaded();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.markLoaded();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // The header map must be non-null, although an empty map passes this check.
        Intrinsics.checkParameterIsNotNull(additionalHttpHeaders, "additionalHttpHeaders");
        this.markLoaded();
        super.loadUrl(url, additionalHttpHeaders);
    }

}
