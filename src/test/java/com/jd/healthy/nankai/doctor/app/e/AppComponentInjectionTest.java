package com.jd.healthy.nankai.doctor.app.e;

import static org.junit.Assert.assertNotNull;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The started Application builds the Dagger component, and the component injects a repository. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentInjectionTest {

    @Test
    public void componentInjectsTheInquiryRepository() {
        assertNotNull(DoctorHelperApplication.getAppComponent());
        assertNotNull(new InquiryTransfer().inquireRepository);
    }
}
