// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served by the
// registry): not the real library. Only the members the app calls. Its server is the backend
// stand-in's config document (backend.RemoteConfigStandIn), found at the URL that the start sets
// with setServerUrl: a fetch downloads the entries off the main thread, activate() makes them the
// values the app reads (VALUE_SOURCE_REMOTE); a key that no activated fetch holds answers as a
// static value ("" / false / 0). With no server set, or none answering, the fetch fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;
    private static volatile String serverUrl;

    private static final Executor FETCHER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The config server's fetch URL; the start points it at the backend stand-in on this machine. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        return value == null
                ? new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)
                : new FirebaseRemoteConfigValue(value, VALUE_SOURCE_REMOTE);
    }

    /** Drops the fetched and activated values and the settings, as the real reset drops every stored value. */
    public synchronized Task<Void> reset() {
        active = new HashMap<>();
        fetched = null;
        settings = new FirebaseRemoteConfigSettings.Builder().build();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Downloads the server's entries off the main thread; activate() hands them to the app. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String url = serverUrl;
        return Tasks.call(FETCHER, () -> {
            if (url == null) throw new IllegalStateException("no Remote Config server set");
            Map<String, String> entries = download(url);
            synchronized (this) {
                fetched = entries;
            }
            return null;
        });
    }

    /** Makes the last fetched entries the active ones: answers true when there were any to activate. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    private static Map<String, String> download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("Remote Config fetch answered " + connection.getResponseCode());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject entries = new JSONObject(body).optJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
