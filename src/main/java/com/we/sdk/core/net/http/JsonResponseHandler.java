/*
 * Turns a raw response body into an HttpResponse for a ResponseListener. The body's JSON supplies
 * the result code and version, and its data field is decrypted with the app id and passed to the
 * subclass's parse. The final code alone decides between the listener's onResponse and onFailure.
 */
package com.we.sdk.core.net.http;

import android.os.Looper;

import com.we.sdk.core.api.WeSdk;
import com.we.sdk.core.internal.utils.CryptoUtil;

import java.util.Map;

import org.json.JSONObject;

public abstract class JsonResponseHandler<B> implements ResponseHandler {

    public JsonResponseHandler(ResponseListener<B> callback) {
        this.callback = callback;
    }

    private ResponseListener<B> callback;

    // --------------------------------------------

    // 解析解密后的 data
    public abstract B parse(JSONObject data);

    // --------------------------------------------

    private static boolean isMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    // --------------------------------------------

    // String => JSONObject
    @Override
    public final void onResponse(int statusCode, Map<String, String> header, String bodyString) {
        HttpResponse<B> response = new HttpResponse<>();
        response.code = statusCode;
        response.headers = header;

        // code/v 解析失败时, 异常信息交给 onFailure(); data 解析失败则忽略
        String message = null;
        try {
            JSONObject json;
            try {
                json = new JSONObject(bodyString);
                // The body's code replaces the HTTP status. If the body is not JSON, or code is
                // missing so the int cast of optValue's empty string throws, the HTTP status
                // stays.
                response.code = (int) JsonUtil.optValue(json, "code");
                response.version = (int) JsonUtil.optValue(json, "v");
            } catch (Exception e) {
                message = e.getMessage();
                // Returning here still runs the finally block, which judges by whatever code holds
                // now.
                return;
            }

            try {
                String dataString = (String) JsonUtil.optValue(json, "data");
                long start = System.currentTimeMillis();
                // Any failure in the cast, decryption or parse is ignored and leaves data null.
                String decryptDataString = CryptoUtil.decrypt(dataString, WeSdk.getDefault().getAppId());
                HttpRequest.log("decrypt cost: " + (System.currentTimeMillis() - start) + "ms");
                JSONObject data = new JSONObject(decryptDataString);
                response.data = parse(data);
            } catch (Exception e) {
            }
        } finally {
            // HTTP 200 with body code 500 goes to onFailure(500, null), while body code 200
            // reaches the listener even when data is null.
            if (response.code / 100 == 2) {
                HttpRequest.log("Success to fetch data in " +
                        (isMainThread() ? "main" : "background") + " thread: " + response.data);
                callback.onResponse(response);
            } else {
                onFailure(response.code, message);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        HttpRequest.log("Failed to fetch response data[" + statusCode + "]: " + message);
        callback.onFailure(statusCode, message);
    }
}
