/*
 * Starts the app the way the home screen does, by resolving the package's launcher intent instead
 * of naming an activity. It then confirms the first-run agreement dialog and checks that the flag
 * is stored, the SDK is initialised and the login screen's region label is filled.
 */
package com.norderia.parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsAgreementThenFillsRegionFromTheList() throws Exception {
        // Stored before launch; the expected region label below goes with this base URL.
        Hawk.put("baseUrl", "http://region-b.example:8890/");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager launches whichever activity the manifest marks as
        // launcher.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        android.app.Activity login = Robolectric.buildActivity(Class.forName(info.activityInfo.name)
                .asSubclass(android.app.Activity.class), launcher).setup().get();
        settle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tv_dialog_agree_confirm).performClick();
        settle();
        assertTrue(Hawk.get("isAgree", false));
        assertTrue(MyApplication.isSDKInit);
        TextView region = login.findViewById(R.id.tv_login_region);
        waitUntil("region label", () -> region.getText().length() > 0);
        assertEquals("华南区", region.getText().toString());
    }
}
