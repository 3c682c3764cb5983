package com.evromex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import app.deeplink2.DeepLinkRouter;
import com.evromex.android.presentation.splash.SplashScreenActivity;
import app.di.modules.DetailId;
import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen's first route, and links, through what the app registers in Koin at start. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Test
    public void aRecipeLinkRoutesToTheRecipeDetail() {
        DeepLinkRouter router = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(DeepLinkRouter.class), null, null);
        Pair<String, Object> route = router.matchDeepLink("https://www.evromex.example/recipes/recipe/r123");
        assertNotNull(route);
        assertEquals("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", route.getFirst());
        assertEquals("r123", ((DetailId) route.getSecond()).getId());
    }

    @Test
    public void aFreshInstallsSplashRoutesToThePrivacyPolicy() throws InterruptedException {
        String privacyPolicy = "com.garrorio.evromex.ACTION_START_PRIVACY_POLICY";
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch)
                .create().start().postCreate(null).resume().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        assertNotNull("the splash screen started no activity", next);
        assertEquals(privacyPolicy, next.getAction());
        assertEquals("com.evromex.android.foundation.presentation.webview.WebViewActivity",
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
