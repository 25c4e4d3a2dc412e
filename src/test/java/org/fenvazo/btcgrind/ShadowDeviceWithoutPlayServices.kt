/*
 * Robolectric shadow of ContextImpl that refuses bindService for intents addressed to the Play
 * services package and leaves every other bind to Robolectric's usual handling.
 */
package org.fenvazo.btcgrind

import android.content.Intent
import android.content.ServiceConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * The device that Robolectric stands in for has no Google Play services, so binding to them
 * fails as it does on such a device, instead of connecting with a null binder (which the Yandex
 * library's advertising id lookup cannot take).
 */
@Implements(className = "android.app.ContextImpl")
class ShadowDeviceWithoutPlayServices : ShadowContextImpl() {
    /**
     * The && stops a refused bind before super, so no connection is made; an intent without a
     * package goes through.
     */
    @Implementation
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean =
        service.`package` != "com.google.android.gms" && super.bindService(service, conn, flags)
}
