/*
 * Talks to the ad network's config, tracking and crash servers through one shared HTTP request
 * builder. init must run first: it builds that builder with the user agent and cache, keeps the
 * app context and writes the starting config and crash hosts into SpUtil. The config and ad-config
 * fetches read the current host from SpUtil, and every request carries app_id, uid, app_ver and
 * sdk_ver. refreshRemoteConfig stores the fetched host, track and crash lists and moves the
 * current track and crash hosts on. Failed config and track requests hand over to the next host in
 * their stored list. An exception while building or sending a request is swallowed, and its
 * listener is then never called.
 */
package com.we.sdk.core.internal.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.api.utils.LogUtil;
import com.we.sdk.core.common.cache.DiskCache;
import com.we.sdk.core.net.http.HttpRequest;
import com.we.sdk.core.net.http.HttpResponse;
import com.we.sdk.core.net.http.JsonResponseHandler;
import com.we.sdk.core.net.http.ResponseListener;
import com.we.sdk.core.net.http.okhttp.OkHttpClientImpl;
import com.we.sdk.core.common.http.report.cache.TrackDiskCache;
import com.we.sdk.core.internal.adconfig.AdConfig;
import com.we.sdk.core.internal.adconfig.AdUnit;
import com.we.sdk.core.internal.adconfig.HostConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request is built on the one shared builder, so the methods that build one are
 * synchronized: two threads would otherwise mix their hosts, paths and params.
 */
public final class RemoteConfig {
    /**
     * Set only by init; every request method writes its host into this one builder, so before init
     * they throw a NullPointerException that their catch swallows.
     */
    private static HttpRequest.Builder requestBuilder;
    /**
     * Filled by the first getUserAgent call that finds a value and reused after that.
     */
    private static String userAgent;
    private static final String defaultUserAgent = System.getProperty("http.agent");
    /**
     * Kept for AppInfo.getVersion, which supplies the app_ver param of every request.
     */
    private static Context appContext;

    public static void init(Context context) {
        OkHttpClientImpl okHttpClientImpl;
        appContext = context;
        try {
            // When OkHttpClientImpl can't be loaded, the builder is created with a null client.
            okHttpClientImpl = new OkHttpClientImpl();
        } catch (NoClassDefFoundError e) {
            okHttpClientImpl = null;
        }
        HttpRequest.Builder builder = new HttpRequest.Builder(context, okHttpClientImpl);
        HttpRequest.debugEnabled = false;
        builder.client.disableDebug();
        builder.extraHeaders.put("User-Agent", getUserAgent(context));
        builder.client.initCache(builder.context);
        // Later requests all start from the builder returned here, with its User-Agent header and
        // cache.
        requestBuilder = builder.createHttpClient();
        // The system property "wesdk.host" points both at another server, such as the stand-in
        // config server on this machine.
        SpUtil.getDefault().putString("current_host", System.getProperty("wesdk.host", "http://config.adnet.example"));
        // Both keys are overwritten on every init, so a host picked by an earlier failover or
        // refresh doesn't outlast the next init.
        SpUtil.getDefault().putString("current_crash", System.getProperty("wesdk.host", "http://event.adnet.example"));
        // Sets TrackDiskCache's static cache to one named track-logs, opened with a size argument
        // of 4194304 (4 × 1024 × 1024).
        TrackDiskCache.diskCache = DiskCache.open(context, "track-logs", DiskCache.Mode.DEFAULT, 4194304L);
    }

    public static String getUserAgent(Context context) {
        // If every source yields null, userAgent stays null and the next call tries again.
        if (userAgent == null) {
            userAgent = defaultUserAgent;
            try {
                // From API 17, WebSettings gives the default agent without a WebView. Earlier
                // releases build a WebView only on the main thread, because WebViews need a UI
                // thread; a background caller, or any Exception or Error, keeps the http.agent
                // value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    userAgent = WebSettings.getDefaultUserAgent(context);
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                }
            } catch (Exception | Error e) {
            }
        }
        return userAgent;
    }

    public static synchronized void fetchHosts(ResponseListener<HostConfig> responseListener) {
        try {
            // Uses whatever current_host holds now, which a failover in refreshRemoteConfig may
            // have changed.
            String currentHost = SpUtil.getDefault().getString("current_host");
            HttpRequest.Builder builder = requestBuilder;
            builder.domainUrl = currentHost;
            // The cache expiration is the refresh interval stored by the last refresh, and sdk_ver
            // is always 3.
            builder.get("/v2/ska/skc/").setCacheExpiration(SpUtil.getDefault().getLong("refresh_interval")).addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", 3).build().send(new JsonResponseHandler(responseListener) {
                @Override
                public final Object parse(JSONObject json) {
                    HostConfig hostConfig = new HostConfig();
                    // A missing list stays empty and blank entries are dropped: host_list ["a",
                    // "", "b"] gives hostList [a, b].
                    JSONArray hosts = json.optJSONArray("host_list");
                    int crashIndex = 0;
                    if (hosts != null) {
                        for (int hostIndex = 0; hostIndex < hosts.length(); hostIndex++) {
                            String host = hosts.optString(hostIndex);
                            if (!TextUtils.isEmpty(host)) {
                                hostConfig.hostList.add(host);
                            }
                        }
                    }
                    JSONArray tracks = json.optJSONArray("track_list");
                    if (tracks != null) {
                        for (int trackIndex = 0; trackIndex < tracks.length(); trackIndex++) {
                            String track = tracks.optString(trackIndex);
                            if (!TextUtils.isEmpty(track)) {
                                hostConfig.trackList.add(track);
                            }
                        }
                    }
                    JSONArray crashes = json.optJSONArray("crash_list");
                    if (crashes != null) {
                        while (crashIndex < crashes.length()) {
                            String crash = crashes.optString(crashIndex);
                            if (!TextUtils.isEmpty(crash)) {
                                hostConfig.crashList.add(crash);
                            }
                            crashIndex++;
                        }
                    }
                    // A reply with no refresh_interval gets 900.
                    hostConfig.refreshInterval = json.optLong("refresh_interval", 900);
                    return hostConfig;
                }
            });
        } catch (Exception e) {
        }
    }

    public static synchronized void fetchMedcConfig(ResponseListener<AdConfig> responseListener) {
        try {
            String currentHost = SpUtil.getDefault().getString("current_host");
            HttpRequest.Builder builder = requestBuilder;
            builder.domainUrl = currentHost;
            HttpRequest.Builder request = builder.get("/v2/ska/medc/").setCacheExpiration(SpUtil.getDefault().getLong("refresh_interval"));
            // Asks for a gzip- or deflate-compressed reply; findTrackById's otherwise identical
            // request doesn't set this header.
            request.headers.put("Accept-Encoding", "gzip, deflate");
            request.addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", 3).build().send(new JsonResponseHandler(responseListener) {
                @Override
                public final Object parse(JSONObject json) {
                    return AdConfig.parse(json);
                }
            });
        } catch (Exception e) {
        }
    }

    public static synchronized void findTrackById(final String adId, final ResultCallback<AdUnit> resultCallback) {
        // Turns the full ad config into the one unit for adId; a non-200 code, or a reply with no
        // parsed data, is reported as a failure with that code.
        ResponseListener responseListener = new ResponseListener<AdConfig>() {
            @Override
            public final <R extends HttpResponse<AdConfig>> void onResponse(R response) {
                if (response.code != 200) {
                    resultCallback.onFailure(response.code);
                } else if (response.data == null) {
                    resultCallback.onFailure(response.code);
                } else {
                    AdConfig adConfig = response.data;
                    AdUnit found = null;
                    // The first unit whose adId matches wins; an empty adId, or no match, gives
                    // onResult(null) rather than a failure.
                    if (!TextUtils.isEmpty(adId)) {
                        for (AdUnit adUnit : adConfig.adUnits) {
                            if (adUnit != null && adId.equals(adUnit.adId)) {
                                found = adUnit;
                                break;
                            }
                        }
                    }
                    resultCallback.onResult(found);
                }
            }

            @Override
            public final void onFailure(int statusCode, String message) {
                // Only the status code is passed on; the message is dropped.
                resultCallback.onFailure(statusCode);
            }
        };
        try {
            String currentHost = SpUtil.getDefault().getString("current_host");
            HttpRequest.Builder builder = requestBuilder;
            builder.domainUrl = currentHost;
            // The same request as fetchMedcConfig plus an ad_id param, parsed through
            // MedcResponseParser.
            builder.get("/v2/ska/medc/").setCacheExpiration(SpUtil.getDefault().getLong("refresh_interval")).addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", 3).addParam("ad_id", adId).build().send(new MedcResponseParser(responseListener));
        } catch (Exception e) {
        }
    }

    public static void refreshRemoteConfig(final SuccessListener successListener) {
        fetchHosts(new ResponseListener<HostConfig>() {
            // Counts host switches for this refresh. Every retry gets this same listener object,
            // so the count caps the retry chain at the length of the host list.
            private int failovers = 0;

            @Override
            public final <R extends HttpResponse<HostConfig>> void onResponse(R response) {
                int crashIndex = 0;
                // Each store has its own try, so a missing part of the reply, even null data,
                // skips only that store, and successListener still runs.
                try {
                    SpUtil.getDefault().putLong("refresh_interval", response.data.refreshInterval);
                } catch (Exception e) {
                }
                try {
                    SpUtil.getDefault().putString("host_list", new JSONArray(response.data.hostList).toString());
                } catch (Exception e) {
                }
                try {
                    SpUtil.getDefault().putString("track_list", new JSONArray(response.data.trackList).toString());
                    String currentTrack = SpUtil.getDefault().getString("current_track");
                    // The list is read back from SpUtil as just written. The scan takes the first
                    // track when none is set, else the first that differs: with [A, B], current A
                    // becomes B and current B becomes A; with only [A] and current A, nothing
                    // changes.
                    JSONArray tracks = new JSONArray(SpUtil.getDefault().getString("track_list"));
                    for (int trackIndex = 0; trackIndex < tracks.length(); trackIndex++) {
                        String track = tracks.optString(trackIndex);
                        LogUtil.v("adnet-http", "track: " + track);
                        if (TextUtils.isEmpty(currentTrack)) {
                            SpUtil.getDefault().putString("current_track", track);
                            break;
                        } else if (!track.equals(currentTrack)) {
                            SpUtil.getDefault().putString("current_track", track);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    SpUtil.getDefault().putString("crash_list", new JSONArray(response.data.crashList).toString());
                    String currentCrash = SpUtil.getDefault().getString("current_crash");
                    JSONArray crashes = new JSONArray(SpUtil.getDefault().getString("crash_list"));
                    // Crash hosts move on by the same rule as track hosts.
                    while (crashIndex < crashes.length()) {
                        String crash = crashes.optString(crashIndex);
                        LogUtil.v("adnet-http", "crash: " + crash);
                        if (TextUtils.isEmpty(currentCrash)) {
                            SpUtil.getDefault().putString("current_crash", crash);
                            break;
                        } else if (!crash.equals(currentCrash)) {
                            SpUtil.getDefault().putString("current_crash", crash);
                            break;
                        } else {
                            crashIndex++;
                        }
                    }
                } catch (Exception e) {
                }
                if (successListener != null) {
                    successListener.onSuccess();
                }
            }

            // A failed host hands over to the next one in the list, going round once per refresh.
            @Override
            public final void onFailure(int statusCode, String message) {
                // Only non-positive status codes fail over; an HTTP error status such as 500
                // doesn't, and a failure never reaches successListener.
                if (statusCode <= 0) {
                    String currentHost = SpUtil.getDefault().getString("current_host");
                    String hostList = SpUtil.getDefault().getString("host_list");
                    try {
                        JSONArray hosts = new JSONArray(hostList);
                        // The scan starts after the current host and wraps: with [A, B, C] and
                        // current B it tries C, then A, then B, and stops after three switches.
                        int start = nextIndex(hosts, currentHost);
                        for (int k = 0; k < hosts.length() && failovers < hosts.length(); k++) {
                            String host = hosts.optString((start + k) % hosts.length());
                            LogUtil.v("adnet-http", "host: " + host);
                            // With no current host, or a list holding only the current host, no
                            // switch is made; a stored list that won't parse ends the chain in the
                            // catch.
                            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(currentHost) && !host.equals(currentHost)) {
                                failovers++;
                                SpUtil.getDefault().putString("current_host", host);
                                RemoteConfig.fetchHosts(this);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public static synchronized void reportCrash(String content, final SuccessListener successListener) {
        try {
            // The crash path is appended to the current crash host, set by init or moved on by
            // refreshRemoteConfig.
            String url = SpUtil.getDefault().getString("current_crash") + "/v2/crash/crash";
            HttpRequest.Builder builder = requestBuilder;
            builder.domainUrl = url;
            builder.reset();
            // The full URL is already in domainUrl, so the path is left empty.
            builder.path = "";
            builder.method = 0;
            HttpRequest.Builder request = builder.addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", 3);
            // The crash content goes as the request body.
            request.body = content;
            request.build().send(new JsonResponseHandler(new ResponseListener<Void>() {
                @Override
                public final <R extends HttpResponse<Void>> void onResponse(R response) {
                    if (successListener != null) {
                        successListener.onSuccess();
                    }
                }

                @Override
                public final void onFailure(int statusCode, String message) {
                }
            }) {
                @Override
                public final Object parse(JSONObject json) {
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    public static synchronized void sendRequest(String url, ResponseListener<Void> responseListener) {
        try {
            HttpRequest.Builder builder = requestBuilder;
            // The whole URL goes into domainUrl with an empty path, and parse discards the reply
            // body.
            builder.domainUrl = url;
            builder.get("").build().send(new JsonResponseHandler(responseListener) {
                @Override
                public final Object parse(JSONObject json) {
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    public static void reportTrack(final String trackPath) {
        // trackPath is appended as given to the current track host.
        String trackHost = SpUtil.getDefault().getString("current_track");
        sendRequest(trackHost + trackPath, new ResponseListener<Void>() {
            // Caps track switches per report at the length of the track list, as for hosts.
            private int failovers = 0;

            // As for the hosts: the next track host in the list, going round once per report.
            @Override
            public final void onFailure(int statusCode, String message) {
                if (statusCode <= 0) {
                    String currentTrack = SpUtil.getDefault().getString("current_track");
                    String trackList = SpUtil.getDefault().getString("track_list");
                    try {
                        JSONArray tracks = new JSONArray(trackList);
                        int start = nextIndex(tracks, currentTrack);
                        // With tracks [A, B] and current A: start is 1, so B is tried; if B fails,
                        // start wraps to 0 and A is tried; after two switches the report is
                        // dropped.
                        for (int k = 0; k < tracks.length() && failovers < tracks.length(); k++) {
                            String track = tracks.optString((start + k) % tracks.length());
                            LogUtil.v("adnet-http", "track: " + track);
                            if (!TextUtils.isEmpty(track) && !TextUtils.isEmpty(currentTrack) && !track.equals(currentTrack)) {
                                failovers++;
                                SpUtil.getDefault().putString("current_track", track);
                                RemoteConfig.sendRequest(track + trackPath, this);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // A reply needs no action; only failures lead to another send.
            @Override
            public final <R extends HttpResponse<Void>> void onResponse(R response) {
            }
        });
    }

    /**
     * The index after the given host in the list, or 0 when the list doesn't hold it.
     */
    private static int nextIndex(JSONArray hosts, String host) {
        // With [A, B], B gives 2, which callers wrap to 0 by taking it modulo the length; a host
        // not in the list also gives 0.
        for (int i = 0; i < hosts.length(); i++) {
            if (hosts.optString(i).equals(host)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * A failure carries only a status code; findTrackById may pass null to onResult when no unit
     * matched.
     */
    public interface ResultCallback<R> {
        void onFailure(int code);

        void onResult(R result);
    }

    /**
     * Called with no data after a host refresh or a crash report gets a response.
     */
    public interface SuccessListener {
        void onSuccess();
    }
}
