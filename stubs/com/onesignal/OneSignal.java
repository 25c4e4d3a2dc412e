/*
 * Stand-in for OneSignal push, which no registry here serves: the push server can't be had, so
 * init() logs the options it was given for the app.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private OSInFocusDisplayOption inFocusDisplay;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplay = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            // Only logs here; the library's init registers the device for push with these options.
            Log.i("OneSignal", "init: inFocusDisplaying=" + inFocusDisplay
                    + ", unsubscribeWhenNotificationsAreDisabled=" + unsubscribeWhenDisabled);
        }
    }
}
