package com.evromex.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void buildsTheApplicationThatTheManifestNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        String named = info.className == null ? Application.class.getName() : info.className;
        assertEquals("com.evromex.android", app.getPackageName());
        assertEquals(named, app.getClass().getName());
        assertEquals("Evromex", app.getString(app.getApplicationInfo().labelRes));
    }
}
