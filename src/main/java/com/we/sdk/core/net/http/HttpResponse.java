package com.we.sdk.core.net.http;

import java.util.Map;

/**
 * Adds the response headers and the parsed data to BaseResponse's code and version. data is null
 * when decryption or parsing fails.
 */
public final class HttpResponse<R> extends BaseResponse {

    public Map<String, String> headers;
    public R data; // 服务端返回的解密后的数据


    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[ ");
        b.append("code: ").append(code);
        b.append(", v: ").append(version);
        b.append(", header: ").append(headers);
        b.append(", data: ").append(data);
        b.append(" ]");

        return b.toString();
    }
}
