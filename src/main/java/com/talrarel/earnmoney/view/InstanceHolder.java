/*
 * Declares only a public static field of its own type, initially null.
 */
package com.talrarel.earnmoney.view;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
