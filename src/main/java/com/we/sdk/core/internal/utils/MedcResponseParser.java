/*
 * Response handler that turns a JSON body into an AdConfig through AdConfig.parse;
 * RemoteConfig.findTrackById sends its ad-config request through it.
 */
package com.we.sdk.core.internal.utils;

import com.we.sdk.core.net.http.JsonResponseHandler;
import com.we.sdk.core.net.http.ResponseListener;
import com.we.sdk.core.internal.adconfig.AdConfig;

import org.json.JSONObject;

final class MedcResponseParser extends JsonResponseHandler {
    MedcResponseParser(ResponseListener responseListener) {
        super(responseListener);
    }

    @Override
    public final Object parse(JSONObject json) {
        return AdConfig.parse(json);
    }
}
