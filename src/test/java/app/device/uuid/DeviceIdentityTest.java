package app.device.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void uuidIsMadeOnceThenReadFromPrefsThenFromTheCacheFile() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", DeviceIdentity.getCachedUuid(null));

        String made = DeviceIdentity.getDefaultUuid(context);
        assertNotNull(made);
        assertFalse(made.isEmpty() || made.matches("0+"));
        assertEquals(made, DeviceIdentity.getDefaultUuid(context));

        // cleared preferences: the cached file answers and refills them
        UuidPrefs.getPrefs(context).edit().clear().commit();
        assertEquals(made, DeviceIdentity.getCachedUuidOrNetwork(context, false));
        assertEquals(made, UuidPrefs.getPrefs(context).getString(DeviceIdentity.UUID_KEY, null));
    }
}
