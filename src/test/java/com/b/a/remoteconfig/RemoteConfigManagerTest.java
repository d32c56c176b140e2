/*
 * Robolectric tests for RemoteConfigManager. The first test checks that a bundled asset's text is
 * returned in place of the Firebase Remote Config value under the same key, while a key with no
 * asset falls back to the remote value. The second checks the fetch throttle: repeated refresh
 * calls within the window report each key once, and a stored last-fetch time older than 15 minutes
 * lets a new fetch report every key again.
 */
package com.b.a.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drink.water.keep.health.module.callback.MessageCallback;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void bundledAssetWinsOverTheRemoteValue() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("privacy_policy.html", "remote"));
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("not_bundled", "remote"));
        RemoteConfigManager manager = new RemoteConfigManager(RuntimeEnvironment.getApplication());

        // privacy_policy.html is matched by its bundled content, not by the "remote" default set
        // above.
        assertTrue(manager.getValue("privacy_policy.html").contains("Privacy Policy"));
        assertEquals("remote", manager.getValue("not_bundled"));
    }

    @Test
    public void refreshFetchesAtMostOnceIn15Minutes() {
        RemoteConfigManager manager = new RemoteConfigManager(RuntimeEnvironment.getApplication());
        final List<String> messages = new ArrayList<>();
        manager.setListener(new MessageCallback() {
            @Override
            public void onMessage(String key, String value) {
                messages.add(key);
            }
        });
        // Two refreshes back to back; the second falls inside the window and adds no messages.
        manager.refresh();
        manager.refresh();
        // Idling the main looper for two seconds lets the fetch callbacks deliver their messages.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(RemoteConfigSource.keys.length, messages.size());

        // the last fetch 16 minutes ago
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("", System.currentTimeMillis() - 16 * 60 * 1000).commit();
        // With the stored time moved back past the window, this third refresh fetches again and
        // doubles the message count.
        manager.refresh();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(2 * RemoteConfigSource.keys.length, messages.size());
    }
}
