/*
 * Field-free enum; callers compare constants, so the names are the whole contract.
 */
package com.we.sdk.core.api.ad.nativeinteraction;

/**
 * Which views of a native ad layout take clicks: all, only the call to action, or all but the
 * media.
 */
public enum InteractionArea {
    ALL,
    CALL_TO_ACTION,
    NON_MEDIA_VIEW
}
