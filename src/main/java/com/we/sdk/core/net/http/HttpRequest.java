/*
 * Builds and dispatches one HTTP call on top of an HttpClient. A Builder collects the method,
 * target, headers and params, and createHttpClient initializes the client and records whether that
 * worked. build hands the builder's fields, including its map objects, to a new HttpRequest. send
 * then joins domain and path into the URL and merges the extra headers and params over the regular
 * ones. It then calls the client's get, postForm or postBody, wrapping the ResponseHandler in an
 * HttpCallback.
 */
package com.we.sdk.core.net.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.we.sdk.core.api.WeSdkConfiguration;
import com.we.sdk.core.api.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 将对 HttpClient 的调用再次包装，使得：
 * <ul>
 *   <li>参数类型更丰富</li>
 *   <li>参数设置是链式的</li>
 * </ul>
 */
public final class HttpRequest {

    private static final String TAG = "wemob-http";

    /**
     * Enables debug mode to
     * <ol>
     *   <li>modify the cache duration from 15 minutes to 30 seconds.</li>
     *   <li>log message at 'verbose' level.</li>
     * </ol>
     */
    public static boolean debugEnabled;

    /**
     * Logs at verbose level only when debugEnabled is set or the platform reports TAG loggable at
     * VERBOSE, so device logging can be enabled without the flag.
     */
    public static void log(String message) {
        if (debugEnabled || Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, message, null);
        }
    }

    // --------------------------------------------

    protected Context context;
    protected HttpClient client;
    /**
     * True only when createHttpClient called HttpClient.init and it did not throw; a failed init
     * is only logged, and send then throws.
     */
    private boolean clientReady;

    /**
     * -1 means no verb was chosen, 0 is POST and 1 is GET; any other value makes send throw.
     */
    private int method;
    private String domainUrl; // 可能带路径
    private String path;
    private String contentType;
    private String body;
    private Map<String, String> headers;
    private Map<String, Object> params;

    private Map<String, String> extraHeaders; // 额外的 headers, 覆盖同名 headers
    private Map<String, Object> extraParams; // 额外的 params, 覆盖同名 params


    /**
     * A null client is rejected at build time. The maps are the builder's own objects, not copies,
     * so later builder changes show up here until the builder's get replaces them with new maps.
     */
    private HttpRequest(Builder builder) {
        this.context = builder.context;
        this.client = builder.client;
        if (client == null) {
            throw new WeSdkConfiguration.WeSdkRuntimeException("IHttpRequest is null!");
        }

        this.clientReady = builder.clientReady;
        this.domainUrl = builder.domainUrl;
        this.path = builder.path;
        this.contentType = builder.contentType;
        this.body = builder.body;
        this.headers = builder.headers;
        this.params = builder.params;
        this.extraHeaders = builder.extraHeaders;
        this.extraParams = builder.extraParams;
        this.method = builder.method;
    }

    // --------------------------------------------

    public final void send(final ResponseHandler handler) {
        if (!clientReady) {
            throw new WeSdkConfiguration.WeSdkRuntimeException("Failed to createHttpClient.");
        }
        if (method == -1) {
            throw new WeSdkConfiguration.WeSdkRuntimeException("You must be call post/get method!");
        }

        String domain = this.domainUrl;
        String p = this.path;
        if (TextUtils.isEmpty(domain)) {
            throw new WeSdkConfiguration.WeSdkRuntimeException("DomainUrl is null");
        }
        // Domain and path are concatenated with no separator added, so domain "d" and path "/p"
        // give "d/p"; an empty path leaves the domain as the URL.
        String url = (!TextUtils.isEmpty(p)) ? domain + p : domain;

        // Extra headers overwrite same-named entries through put, and the merge stays in the
        // shared headers map. Any exception here, such as from a null map, is swallowed and the
        // request still goes out.
        try {
            for (Object key : extraHeaders.keySet()) {
                Object val = extraHeaders.get(key);
                headers.put((String) key, (String) val);
            }
        } catch (Exception e) {

        }

        try {
            for (Object key : extraParams.keySet()) {
                Object val = extraParams.get(key);
                params.put((String) key, val);
            }
        } catch (Exception e) {

        }

        // 0: POST
        if (method == 0) {
            // After reset, contentType already holds a JSON default, so a non-empty body is enough
            // to choose postBody; otherwise params are sent as a form.
            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(body)) {
                client.postBody(url, contentType, headers, body, new HttpCallback(handler));
            } else {
                client.postForm(url, headers, params, new HttpCallback(handler));
            }
            return;
        }
        // 1: GET
        if (method == 1) {
            client.get(url, headers, params, new HttpCallback(handler));
            return;
        }

        throw new WeSdkConfiguration.WeSdkRuntimeException("Call unknown http method: " + method);
    }

    // --------------------------------------------

    public final static class HttpCallback {
        public ResponseHandler handler;

        public HttpCallback(ResponseHandler handler) {
            this.handler = handler;
        }

        public final void onFailure(int code, String message) {
            handler.onFailure(code, message);
        }
    }

    // --------------------------------------------


    final public static class Builder {

        public int method = -1;

        public String domainUrl;
        public String path;
        String contentType;
        public String body;
        public Map<String, String> headers;
        Map<String, Object> params;

        public Builder(Context context, HttpClient client) {
            this.context = context;
            this.client = client;
        }

        public Context context;
        public HttpClient client;


        boolean clientReady;

        /**
         * Created once per builder and left alone by reset, so its entries are merged into every
         * request this builder builds.
         */
        public Map<String, String> extraHeaders = new LinkedHashMap<>();
        Map<String, Object> extraParams = new LinkedHashMap<>();

        // --------------------------------------------

        public final void reset() {
            method = -1;
            path = null;
            contentType = "application/json; charset=UTF-8";
            body = null;
            headers = new LinkedHashMap<>();
            params = new LinkedHashMap<>();
        }

        /**
         * 初始化 http client
         */
        public final Builder createHttpClient() {
            try {
                client.init(context);
                clientReady = true;
            } catch (WeSdkConfiguration.WeSdkException e) {
                LogUtil.e(TAG, "createHttpClient error: ", e);
            }
            return this;
        }

        // --------------------------------------------

        public final Builder get(String path) {
            // reset installs fresh header and param maps and the JSON content type, so anything
            // added before get is lost. addParam must follow get, since params is null until the
            // first reset.
            reset();
            this.path = path;
            method = 1;
            return this;
        }

        // --------------------------------------------

        /**
         * 添加 HTTP 请求参数
         */
        public final Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }


        /**
         * 设置 HTTP 缓存过期时间 (秒, 处于调试时为 30 秒)
         */
        public final Builder setCacheExpiration(long seconds) {
            // Debug mode forces 30 seconds, and 0 becomes 60 * 15 = 900 seconds. Other values,
            // negative ones included, pass through, and OkHttpClientImpl ignores any value that is
            // not positive. The client is updated at once, not at build.
            if (debugEnabled) {
                // 调试时都指定为 30 秒
                seconds = 30;
            } else if (seconds == 0) {
                // 默认为 15 分钟
                seconds = 60 * 15;
            }
            log("cacheExpirationSec: " + seconds + "s");
            client.setCacheExpiration(seconds);
            return this;
        }

        /**
         * Returns HttpRequest instance.
         */
        public final HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    // ----------------------------------------------

}
