/*
 * Sets up the application process: on creation it activates Yandex.Metrica with an API key read
 * from resources, turns on automatic activity tracking, and starts OneSignal push notifications,
 * which are shown as notifications even while the app is in front. A Google Analytics tracker is
 * built only on the first getTracker call, through TrackerProvider, and that same instance is
 * returned on later calls.
 */
package org.fenvazo.btcgrind;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class App extends Application {

    /**
     * Holds the Kotlin lazy wrapper; the tracker inside it is not created until getValue is first
     * called.
     */
    private final Lazy trackerLazy;
    public final Tracker getTracker() {
        return (Tracker) this.trackerLazy.getValue();
    }
    {
        // The instance initializer runs before any constructor body, so the lazy wrapper exists
        // before onCreate or getTracker can use it.
        this.trackerLazy = LazyKt.lazy(new TrackerProvider());
    }

    @Override
    public void onCreate() {
        // The base Application setup runs first, before any SDK gets the context.
        super.onCreate();

        // Initializing Yandex.Metrica
        YandexMetrica.activate(getApplicationContext(), getString(R.string.yandex_metrica_api_key));
        YandexMetrica.enableActivityAutoTracking(this);

        // Initializing OneSignal push notifications
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Extends Lambda and implements Function0 so it can be passed to LazyKt.lazy as a
     * zero-argument factory.
     */
    final class TrackerProvider extends Lambda implements Function0 {
        public Tracker createTracker() {
            // Uses the application as context so the tracker does not hold an activity. The String
            // overload takes the tracking id itself.
            return GoogleAnalytics.getInstance(App.this).newTracker(getString(R.string.google_analytics_id));
        }

        @Override
        public Object invoke() {
            return createTracker();
        }

        TrackerProvider() {
            // Passes the function's arity, which is zero because invoke takes no arguments.
            super(0);
        }
    }
}
