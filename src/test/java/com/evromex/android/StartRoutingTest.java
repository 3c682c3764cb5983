/*
 * Robolectric tests of where the app sends the user at start and from links, run against the Koin
 * graph the application builds at launch. One test reads the DeepLinkRouter from the global Koin
 * context and checks the action and DetailId it returns for a recipe link. Another launches the
 * splash screen from the package's launch intent and polls the main looper until the splash starts
 * a screen. The third opens links through the private open helper, which resolves each started
 * intent and follows it for up to five hops until a screen of the wanted type appears; homeTab
 * then reads the selected bottom navigation tab.
 */
package com.evromex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import app.deeplink2.DeepLinkRouter;
import backend.AppBackend;
import com.evromex.android.foundation.presentation.webview.WebViewActivity;
import com.evromex.android.presentation.home.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import res.NavigationIds;
import usecase.DetectClearAppDataUseCase;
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
        // Koin's get needs a Kotlin class, so the Java class is mapped through JvmClassMappingKt;
        // the two nulls mean no qualifier and no parameters.
        DeepLinkRouter router = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(DeepLinkRouter.class), null, null);
        // matchDeepLink returns a pair of the action to start and its payload, or null when no
        // pattern matches, which the next assertion rules out.
        Pair<String, Object> route = router.matchDeepLink("https://www.evromex.example/recipes/recipe/r123");
        assertNotNull(route);
        assertEquals("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", route.getFirst());
        // The payload is cast to DetailId, and the last path segment, r123, becomes its id.
        assertEquals("r123", ((DetailId) route.getSecond()).getId());
    }

    @Test
    public void aFreshInstallsSplashRoutesToThePrivacyPolicy() throws InterruptedException {
        String privacyPolicy = "com.garrorio.evromex.ACTION_START_PRIVACY_POLICY";
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the splash is built with the same
        // intent a launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch)
                .create().start().postCreate(null).resume().get();
        // The splash does not route synchronously, so each round drains the main looper, checks
        // for a started activity and sleeps 100 ms, for up to 50 rounds or about five seconds, and
        // stops as soon as an intent appears.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        assertNotNull("the splash screen started no activity", next);
        // On a fresh install the route is the privacy policy action, and the package manager must
        // resolve that action to WebViewActivity.
        assertEquals(privacyPolicy, next.getAction());
        assertEquals("com.evromex.android.foundation.presentation.webview.WebViewActivity",
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    /**
     * Each link is opened with the user signed in, and the end screen is identified by its
     * activity type and, for home, by its selected bottom tab.
     */
    @Test
    public void signedInLinksToMyWeekPreferencesCreatedRecipesOrNothingEndOnTheirScreens() throws Exception {
        // A previous start left its marker, so this one is not taken for cleared app data.
        GlobalContext.INSTANCE.get().<DetectClearAppDataUseCase>get(
                JvmClassMappingKt.getKotlinClass(DetectClearAppDataUseCase.class), null, null).detectClearedAppData().blockingGet();
        // The backend is started with sign-in on, so links that need an account can reach their
        // own screens.
        AppBackend.start(true);
        String site = "https://www.evromex.example";
        assertEquals(NavigationIds.plannerId, homeTab(open(site + "/planning/my-week", HomeActivity.class)));
        // The preferences link ends on WebViewActivity under the token modal action, not on a home
        // tab.
        assertEquals("com.garrorio.evromex.ACTION_START_WEB_VIEW_MODAL_FOR_TOKEN",
                open(site + "/profile/my-preferences", WebViewActivity.class).getIntent().getAction());
        assertEquals(NavigationIds.myRecipesId, homeTab(open(site + "/my-recipes/created-recipes", HomeActivity.class)));
        // A link that no handler takes goes on to home.
        open(site + "/no/such/page", HomeActivity.class);
        // A custom-scheme link that no handler takes also falls back to home, and no tab is
        // checked for it.
        open("evromex://nothing-here", HomeActivity.class);
    }

    /** Opens the link as Android does and follows the screens the app starts until one of the given type is shown. */
    private static Activity open(String link, Class<? extends Activity> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so an https link resolves to the app's own
        // handler.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        // Each hop resolves the intent to the activity class the manifest declares, builds it
        // through setup, and returns it if it is the wanted type; otherwise it waits for the next
        // intent that screen starts.
        for (int step = 0; step < 5; step++) {
            // A null intent means the screen from the previous hop started nothing within its
            // wait. Step 0 always has the link intent.
            assertNotNull(link + ": no screen started after step " + step, intent);
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
            if (screen.isInstance(activity)) return activity;
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                // Some screens start the next one through the application context instead of the
                // activity, so both places are checked.
                if (intent == null) intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) Thread.sleep(100);
            }
        }
        // The test fails here if five hops pass without reaching the wanted screen type. The
        // message names the link.
        throw new AssertionError(link + " never reached " + screen.getName());
    }

    private static int homeTab(Activity home) {
        // Idling first lets any selection posted during start take effect before the selected item
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getSelectedItemId();
    }
}
