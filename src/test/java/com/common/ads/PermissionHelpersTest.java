/*
 * Checks that the two requestPermission helpers, called the same way through a shared Consumer,
 * ask only for whichever of READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE the application does not
 * yet hold. Each pass denies both, then grants them one at a time, and builds a fresh activity
 * before each call so the last recorded request belongs only to that call.
 */
package com.common.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.common.ads.tencent.TencentInit;
import com.common.ads.vivo.VivoInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.function.Consumer;

/** VivoInit.requestPermission and TencentInit.requestPermission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelpersTest {

    @Test
    public void eachHelperAsksOnlyForWhatIsMissing() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Both helpers run through the same loop body. The deny at its top undoes the grants left
        // by the previous helper's pass.
        for (Consumer<Activity> requestPermission : List.<Consumer<Activity>>of(VivoInit::requestPermission, TencentInit::requestPermission)) {
            app.denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A new activity is built for every call, because an older one would still report its
            // earlier request from getLastRequestedPermission.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            requestPermission.accept(activity);
            assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);

            app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            requestPermission.accept(activity);
            assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);

            app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            requestPermission.accept(activity);
            // With both permissions granted, the helper must not ask at all, so no request is
            // recorded.
            assertNull(shadowOf(activity).getLastRequestedPermission());
        }
    }
}
