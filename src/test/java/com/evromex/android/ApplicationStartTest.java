/*
 * Checks that Robolectric starts the manifest's Application, that this Application has started
 * Koin, and that Koin's LogoutExecutor is that same Application object.
 */
package com.evromex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.realm.LogoutExecutor;
import com.evromex.android.presentation.EvromexApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startsTheApplicationWithKoin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EvromexApplication);
        assertEquals("com.evromex.android", app.getPackageName());
        // The app label is read through the labelRes of the manifest's application entry.
        assertEquals("Evromex", app.getString(app.getApplicationInfo().labelRes));
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
        // Koin's Kotlin API takes a KClass, so the Java class is converted; the two nulls are the
        // qualifier and the parameters.
        LogoutExecutor logoutExecutor = GlobalContext.INSTANCE.get().get(
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(LogoutExecutor.class), null, null);
        // Compared by reference: the Application itself is what Koin returns as the
        // LogoutExecutor.
        assertTrue(logoutExecutor == app);
    }
}
