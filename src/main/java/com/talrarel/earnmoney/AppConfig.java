/*
 * Holds the coin module's application context and the raw coin-rules JSON, both set by init and
 * read through the single shared instance.
 */
package com.talrarel.earnmoney;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The coin module's settings holder: its application context and the coin rules. The app's
 * Application calls init once, before any coin screen, query or ad helper runs.
 */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public Context context;

    /** The coin rules as CoinConfig JSON, read from assets/coin_config.json by init. */
    String coinConfigJson;

    public static AppConfig getInstance() {
        return instance;
    }

    private AppConfig() {
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by this long-lived singleton.
        this.context = context.getApplicationContext();
        try (InputStream in = this.context.getAssets().open("coin_config.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes the whole stream one token, and an empty file gives null.
            coinConfigJson = scanner.hasNext() ? scanner.next() : null;
        } catch (Exception e) {
            coinConfigJson = null;
        }
    }

    public String getCoinConfigJson() {
        return coinConfigJson;
    }
}
