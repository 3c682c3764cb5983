package com.evromex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.deeplink2.DeepLinkRouter;
import app.di.modules.DetailId;
import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** Links go through the router the app registers in Koin at start. */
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
}
