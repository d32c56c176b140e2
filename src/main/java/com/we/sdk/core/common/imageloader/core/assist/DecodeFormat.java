/*
 * Decoding modes that the decoder checks to decide whether to scale after sampling.
 */
package com.we.sdk.core.common.imageloader.core.assist;

/**
 * EXACTLY: an image larger than its target size is scaled down to fit it, not only sampled.
 */
public enum DecodeFormat {
    EXACTLY
}
