/*
 * Checks that Robolectric creates DoctorHelperApplication as the app and that both static
 * accessors return that same instance. It also checks that draft stores opened by the same name
 * share their contents across openDraftState calls, with both long and string keys. Finally,
 * FirstInstallChecker must report a first install until the global preference is_first_install is
 * set to false.
 */
package com.jd.healthy.nankai.doctor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jd.healthy.nankai.doctor.app.util.AppContext;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts, keeps its handles, and stores drafts. */
@RunWith(RobolectricTestRunner.class)
public class DoctorHelperApplicationTest {

    @Test
    public void startsAsTheAppAndKeepsDrafts() {
        DoctorHelperApplication app = (DoctorHelperApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DoctorHelperApplication.getApp());
        assertSame(app, AppContext.getContext());

        DoctorHelperApplication.openDraftState("rx_draft").putByLongKey(42L, "{\"diag\":\"cold\"}");
        DoctorHelperApplication.openDraftState("rx_draft").putByStringKey("ad", "seen");
        assertEquals("{\"diag\":\"cold\"}", DoctorHelperApplication.openDraftState("rx_draft").getByLongKey(42L));
        DoctorHelperApplication.openDraftState("rx_draft").removeByKey("ad");
        // A removed key reads back as an empty string, not null.
        assertEquals("", DoctorHelperApplication.openDraftState("rx_draft").getByStringKey("ad"));
    }

    @Test
    public void servicesWaitForTheAgreement() {
        DoctorHelperApplication app = (DoctorHelperApplication) RuntimeEnvironment.getApplication();
        FirstInstallChecker checker = new FirstInstallChecker(app);
        // With nothing stored, the install counts as first, so isNotFirstInstall is false.
        assertFalse(checker.isNotFirstInstall());
        // apply updates the in-memory preferences at once, so the same checker sees the change on
        // its next call.
        AppPreferences.getGlobalPreferences(app).edit().putBoolean("is_first_install", false).apply();
        assertTrue(checker.isNotFirstInstall());
    }
}
