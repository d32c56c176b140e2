/*
 * The code is fixed by the factory that made the error, and every other field is set by chained
 * methods that return this same object. getMessage joins the inner message and the message, and
 * toString prints all fields, showing unset ones as null.
 */
package com.we.sdk.core.api.listener;

import com.we.sdk.core.api.model.Network;

/**
 * Why a load failed. Each factory gives a new error, which the SDK fills in as it passes up:
 * the network, ad unit and line item params, and a message. Codes 1 (invalid request) and 3
 * (timeout) count as no fill.
 */
public class AdError {
    private final int code;
    private String message;
    private String innerMessage;
    private Network network;
    private String adUnitId;
    private String adUnitName;
    private String lineItemParams;

    /**
     * Private, so the four factories are the only way to get an error and its code.
     */
    private AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError INTERNAL_ERROR() {
        return new AdError(0, "Internal Error");
    }

    public static AdError INVALID_REQUEST() {
        return new AdError(1, "Invalid Request");
    }

    public static AdError NETWORK_ERROR() {
        return new AdError(2, "Network Error");
    }

    public static AdError TIMEOUT() {
        return new AdError(3, "Timeout");
    }

    public AdError appendError(String error) {
        // Grows the message in place: TIMEOUT().appendError("no ad") reads "Timeout, no ad".
        message = message + ", " + error;
        return this;
    }

    public AdError innerMessage(String innerMessage) {
        this.innerMessage = innerMessage;
        return this;
    }

    public AdError innerNetwork(Network network) {
        this.network = network;
        return this;
    }

    public AdError innerAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public AdError innerAdUnitName(String adUnitName) {
        this.adUnitName = adUnitName;
        return this;
    }

    public AdError innerLineItemParams(String lineItemParams) {
        this.lineItemParams = lineItemParams;
        return this;
    }

    public int getCode() {
        return code;
    }

    /**
     * The SDK's message, when one was set, comes first: "Failed to get AdUnit.: Internal Error".
     */
    public String getMessage() {
        // Without an inner message the bare message comes back, for example just "Timeout".
        return innerMessage != null ? innerMessage + ": " + message : message;
    }

    @Override
    public String toString() {
        // network prints as its enum constant name, since Network does not override toString.
        return "AdError code is " + code + ", message is " + getMessage() + ", network is " + network
                + ", adUnitId is " + adUnitId + ", adUnitName is " + adUnitName
                + ", lineItemParams is " + lineItemParams;
    }
}
