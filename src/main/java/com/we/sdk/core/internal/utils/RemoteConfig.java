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
    private static HttpRequest.Builder httpClient;
    private static String userAgent;
    private static final String defaultUserAgent = System.getProperty("http.agent");
    private static Context appContext;

    public static void init(Context context) {
        OkHttpClientImpl okHttpClientImpl;
        appContext = context;
        try {
            okHttpClientImpl = new OkHttpClientImpl();
        } catch (NoClassDefFoundError e) {
            okHttpClientImpl = null;
        }
        HttpRequest.Builder builder = new HttpRequest.Builder(context, okHttpClientImpl);
        HttpRequest.debugEnabled = false;
        builder.client.disableDebug();
        builder.extraHeaders.put("User-Agent", getUserAgent(context));
        builder.client.initCache(builder.context);
        httpClient = builder.createHttpClient();
        // The system property "wesdk.host" points both at another server, such as the stand-in
        // config server on this machine.
        SpUtil.getDefault().putString("current_host", System.getProperty("wesdk.host", "http://config.adnet.example"));
        SpUtil.getDefault().putString("current_crash", System.getProperty("wesdk.host", "http://event.adnet.example"));
        TrackDiskCache.diskCache = DiskCache.open(context, "track-logs", DiskCache.Mode.DEFAULT, 4194304L);
    }

    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            userAgent = defaultUserAgent;
            try {
                if (Build.VERSION.SDK_INT >= 17) {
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
            String string = SpUtil.getDefault().getString("current_host");
            HttpRequest.Builder builder = httpClient;
            builder.domainUrl = string;
            builder.get("/v2/ska/skc/").setCacheExpiration(SpUtil.getDefault().getLong("refresh_interval")).addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", Integer.valueOf(3)).build().send(new JsonResponseHandler(responseListener) {
                @Override
                public final Object parse(JSONObject jSONObject) {
                    HostConfig hostConfig = new HostConfig();
                    JSONArray optJSONArray = jSONObject.optJSONArray("host_list");
                    int i = 0;
                    if (optJSONArray != null) {
                        for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                            String optString = optJSONArray.optString(i2);
                            if (!TextUtils.isEmpty(optString)) {
                                hostConfig.hostList.add(optString);
                            }
                        }
                    }
                    JSONArray optJSONArray2 = jSONObject.optJSONArray("track_list");
                    if (optJSONArray2 != null) {
                        for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                            String optString2 = optJSONArray2.optString(i3);
                            if (!TextUtils.isEmpty(optString2)) {
                                hostConfig.trackList.add(optString2);
                            }
                        }
                    }
                    JSONArray optJSONArray3 = jSONObject.optJSONArray("crash_list");
                    if (optJSONArray3 != null) {
                        while (i < optJSONArray3.length()) {
                            String optString3 = optJSONArray3.optString(i);
                            if (!TextUtils.isEmpty(optString3)) {
                                hostConfig.crashList.add(optString3);
                            }
                            i++;
                        }
                    }
                    hostConfig.refreshInterval = jSONObject.optLong("refresh_interval", 900);
                    return hostConfig;
                }
            });
        } catch (Exception e) {
        }
    }

    public static synchronized void fetchMedcConfig(ResponseListener<AdConfig> responseListener) {
        try {
            String string = SpUtil.getDefault().getString("current_host");
            HttpRequest.Builder builder = httpClient;
            builder.domainUrl = string;
            HttpRequest.Builder request = builder.get("/v2/ska/medc/").setCacheExpiration(SpUtil.getDefault().getLong("refresh_interval"));
            request.headers.put("Accept-Encoding", "gzip, deflate");
            request.addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", Integer.valueOf(3)).build().send(new JsonResponseHandler(responseListener) {
                @Override
                public final Object parse(JSONObject jSONObject) {
                    return AdConfig.parse(jSONObject);
                }
            });
        } catch (Exception e) {
        }
    }

    public static synchronized void findTrackById(final String str, final ResultCallback<AdUnit> resultCallback) {
        ResponseListener responseListener = new ResponseListener<AdConfig>() {
            @Override
            public final <R extends HttpResponse<AdConfig>> void onResponse(R r) {
                if (r.code != 200) {
                    resultCallback.onFailure(r.code);
                } else if (((AdConfig) r.data) == null) {
                    resultCallback.onFailure(r.code);
                } else {
                    AdConfig adConfig = (AdConfig) r.data;
                    AdUnit found = null;
                    if (!TextUtils.isEmpty(str)) {
                        for (AdUnit adUnit : adConfig.adUnits) {
                            if (adUnit != null && str.equals(adUnit.adId)) {
                                found = adUnit;
                                break;
                            }
                        }
                    }
                    resultCallback.onResult(found);
                }
            }

            @Override
            public final void onFailure(int i, String str) {
                resultCallback.onFailure(i);
            }
        };
        try {
            String string = SpUtil.getDefault().getString("current_host");
            HttpRequest.Builder builder = httpClient;
            builder.domainUrl = string;
            builder.get("/v2/ska/medc/").setCacheExpiration(SpUtil.getDefault().getLong("refresh_interval")).addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", Integer.valueOf(3)).addParam("ad_id", str).build().send(new MedcResponseParser(responseListener));
        } catch (Exception e) {
        }
    }

    public static void refreshRemoteConfig(final SuccessListener successListener) {
        fetchHosts(new ResponseListener<HostConfig>() {
            private int failovers = 0;

            @Override
            public final <R extends HttpResponse<HostConfig>> void onResponse(R r) {
                int i = 0;
                try {
                    SpUtil.getDefault().putLong("refresh_interval", ((HostConfig) r.data).refreshInterval);
                } catch (Exception e) {
                }
                try {
                    SpUtil.getDefault().putString("host_list", new JSONArray(((HostConfig) r.data).hostList).toString());
                } catch (Exception e2) {
                }
                try {
                    SpUtil.getDefault().putString("track_list", new JSONArray(((HostConfig) r.data).trackList).toString());
                    String string = SpUtil.getDefault().getString("current_track");
                    JSONArray jSONArray = new JSONArray(SpUtil.getDefault().getString("track_list"));
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        String optString = jSONArray.optString(i2);
                        LogUtil.v("adnet-http", "track: " + optString);
                        if (TextUtils.isEmpty(string)) {
                            SpUtil.getDefault().putString("current_track", optString);
                            break;
                        } else if (!optString.equals(string)) {
                            SpUtil.getDefault().putString("current_track", optString);
                            break;
                        }
                    }
                } catch (Exception e3) {
                }
                try {
                    SpUtil.getDefault().putString("crash_list", new JSONArray(((HostConfig) r.data).crashList).toString());
                    String string2 = SpUtil.getDefault().getString("current_crash");
                    JSONArray jSONArray2 = new JSONArray(SpUtil.getDefault().getString("crash_list"));
                    while (i < jSONArray2.length()) {
                        String optString2 = jSONArray2.optString(i);
                        LogUtil.v("adnet-http", "crash: " + optString2);
                        if (TextUtils.isEmpty(string2)) {
                            SpUtil.getDefault().putString("current_crash", optString2);
                            break;
                        } else if (!optString2.equals(string2)) {
                            SpUtil.getDefault().putString("current_crash", optString2);
                            break;
                        } else {
                            i++;
                        }
                    }
                } catch (Exception e4) {
                }
                if (successListener != null) {
                    successListener.onSuccess();
                }
            }

            // A failed host hands over to the next one in the list, going round once per refresh.
            @Override
            public final void onFailure(int i, String str) {
                if (i <= 0) {
                    String string = SpUtil.getDefault().getString("current_host");
                    String string2 = SpUtil.getDefault().getString("host_list");
                    try {
                        JSONArray jSONArray = new JSONArray(string2);
                        int start = nextIndex(jSONArray, string);
                        for (int k = 0; k < jSONArray.length() && failovers < jSONArray.length(); k++) {
                            String optString = jSONArray.optString((start + k) % jSONArray.length());
                            LogUtil.v("adnet-http", "host: " + optString);
                            if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(string) && !optString.equals(string)) {
                                failovers++;
                                SpUtil.getDefault().putString("current_host", optString);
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

    public static synchronized void reportCrash(String str, final SuccessListener successListener) {
        try {
            String string = SpUtil.getDefault().getString("current_crash") + "/v2/crash/crash";
            HttpRequest.Builder builder = httpClient;
            builder.domainUrl = string;
            builder.reset();
            builder.path = "";
            builder.method = 0;
            HttpRequest.Builder request = builder.addParam("app_id", WeSdk.getDefault().getAppId()).addParam("uid", SpUtil.getDefault().getString("uuid")).addParam("app_ver", AppInfo.getVersion(appContext)).addParam("sdk_ver", Integer.valueOf(3));
            request.body = str;
            request.build().send(new JsonResponseHandler(new ResponseListener<Void>() {
                @Override
                public final <R extends HttpResponse<Void>> void onResponse(R r) {
                    if (successListener != null) {
                        successListener.onSuccess();
                    }
                }

                @Override
                public final void onFailure(int i, String str) {
                }
            }) {
                @Override
                public final Object parse(JSONObject jSONObject) {
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    public static synchronized void sendRequest(String str, ResponseListener<Void> responseListener) {
        try {
            HttpRequest.Builder builder = httpClient;
            builder.domainUrl = str;
            builder.get("").build().send(new JsonResponseHandler(responseListener) {
                @Override
                public final Object parse(JSONObject jSONObject) {
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    public static void reportTrack(final String str) {
        String string = SpUtil.getDefault().getString("current_track");
        sendRequest(string + str, new ResponseListener<Void>() {
            private int failovers = 0;

            // As for the hosts: the next track host in the list, going round once per report.
            @Override
            public final void onFailure(int i, String message) {
                if (i <= 0) {
                    String string = SpUtil.getDefault().getString("current_track");
                    String string2 = SpUtil.getDefault().getString("track_list");
                    try {
                        JSONArray jSONArray = new JSONArray(string2);
                        int start = nextIndex(jSONArray, string);
                        for (int k = 0; k < jSONArray.length() && failovers < jSONArray.length(); k++) {
                            String optString = jSONArray.optString((start + k) % jSONArray.length());
                            LogUtil.v("adnet-http", "track: " + optString);
                            if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(string) && !optString.equals(string)) {
                                failovers++;
                                SpUtil.getDefault().putString("current_track", optString);
                                RemoteConfig.sendRequest(optString + str, this);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public final <R extends HttpResponse<Void>> void onResponse(R r) {
            }
        });
    }

    /**
     * The index after the given host in the list, or 0 when the list doesn't hold it.
     */
    private static int nextIndex(JSONArray hosts, String host) {
        for (int i = 0; i < hosts.length(); i++) {
            if (hosts.optString(i).equals(host)) {
                return i + 1;
            }
        }
        return 0;
    }

    public interface ResultCallback<R> {
        void onFailure(int code);

        void onResult(R result);
    }

    public interface SuccessListener {
        void onSuccess();
    }
}
