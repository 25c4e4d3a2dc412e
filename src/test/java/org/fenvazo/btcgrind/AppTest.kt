/*
 * Checks under Robolectric that starting App initializes AppMetrica, registers its activity
 * lifecycle callback, and calls OneSignal's init once with the expected options.
 */
package org.fenvazo.btcgrind

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startActivatesYandexAndPush() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").any { it.msg.startsWith("Initializing of Metrica") })
        // Activity auto-tracking is Yandex's lifecycle callback, registered on the application.
        val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
            .apply { isAccessible = true }.get(app) as Collection<*>
        // Application offers no getter for these callbacks, so the private list is read by
        // reflection; a null entry would throw here.
        assertTrue(callbacks.any { it!!.javaClass.name.startsWith("com.yandex.metrica") })
        // The list must have exactly one element, so init must run once and pass these two
        // options.
        assertEquals(listOf("init: inFocusDisplaying=Notification, unsubscribeWhenNotificationsAreDisabled=true"),
            ShadowLog.getLogsForTag("OneSignal").map { it.msg })
    }
}
