/*
 * Static helpers that take a receiver object. They add two device ids as test devices on an ad
 * request builder, and show or hide a view or floating action button from a boolean. Each helper
 * first rejects a null receiver.
 */
package org.fenvazo.btcgrind;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ExtensionsKt {

    public static final AdRequest.Builder addTestDevices(AdRequest.Builder receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // Returns the builder from the chained calls, so callers can keep building the request.
        return receiver.addTestDevice("281128AC14628490E236E2CADBCCD34C").addTestDevice("3439E30164D35DC9C6D318A17EC8E2BA");
    }

    public static final void setViewVisible(View receiver, boolean visible) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // False uses GONE rather than INVISIBLE, so the hidden view also takes no space in the
        // layout.
        receiver.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static final void setFabVisible(FloatingActionButton receiver, boolean visible) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // Uses the button's own show and hide methods rather than setting its visibility directly.
        if (visible) receiver.show();
        else receiver.hide();
    }
}
