/*
 * Both fields are plain ints that default to 0 when the parsed answer does not set them.
 */
package com.we.sdk.core.net.http;

/**
 * The envelope every server answer carries: its own "code" and the payload version "v".
 */
public class BaseResponse {
    public int code;
    public int version;
}
