/*
 * Supplies a Robolectric shadow, named in each service test's @Config, that replaces one hidden
 * platform method; minSdk = 30 keeps it off older simulated SDKs.
 */
package wtf.simpl.keys.harness

import android.os.IBinder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no window manager to attach a window context to, so `InputMethod.attachToken` fails there
 * ("The Window Context should have been attached to a DisplayArea"); this makes that one call a no-op.
 */
@Implements(className = "android.window.WindowContextController", isInAndroidSdk = false, minSdk = 30)
class ShadowWindowContextController {
    /**
     * Robolectric runs this in place of the real method, so the token is taken and dropped.
     */
    @Implementation
    protected fun attachToWindowToken(token: IBinder) = Unit
}
