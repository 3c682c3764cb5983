package com.evromex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.mobile.MobileRepository;
import app.repository.EnvironmentRepository;
import backend.BackendServer;
import foryou.IsForYouEnabledUseCase;
import kotlin.jvm.JvmClassMappingKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** The feature toggles come from the mobile config: the bundled defaults, then what the backend hands out. */
@RunWith(RobolectricTestRunner.class)
public class FeatureTogglesTest {

    private BackendServer backend;

    private static <T> T get(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    @Before
    public void setUp() {
        backend = BackendServer.start();
        get(EnvironmentRepository.class).setBaseUrl(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aToggleTheFetchedConfigSwitchesOnIsOn() throws Exception {
        IsForYouEnabledUseCase forYou = get(IsForYouEnabledUseCase.class);
        // raw/defaults.json leaves it off
        assertFalse(forYou.execute().blockingGet());

        String json = "{\"featureToggles\":[{\"feature\":\"for_you\",\"configuration\":[{\"value\":\"on\",\"appVersion\":null}]}]}";
        Request put = new Request.Builder().url(backend.getBaseUrl() + "/mobile-config/config")
                .put(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            assertEquals(200, response.code());
        }
        get(MobileRepository.class).fetchRemoteConfig().blockingAwait();
        assertTrue(forYou.execute().blockingGet());
    }
}
