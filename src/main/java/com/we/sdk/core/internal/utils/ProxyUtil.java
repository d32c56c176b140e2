package com.we.sdk.core.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class ProxyUtil {
    private static final Set<String> localHosts = new HashSet();
    private static final boolean isKitKatLegacy;

    static {
        // True on Android 4.4 releases up to 4.4.3
        boolean legacy = false;
        if (Build.VERSION.SDK_INT >= 19) {
            String release = Build.VERSION.RELEASE;
            int index = release.indexOf("4.4.");
            if (index >= 0) {
                index += 4;
                legacy = index < release.length() && release.charAt(index) <= '3';
            }
        }
        isKitKatLegacy = legacy;
        localHosts.add("10.0.0.172");
        localHosts.add("10.0.0.200");
    }

    private ProxyUtil() {
    }

    public static void applyProxy(HttpClient httpClient, Context context, URI uri) {
        HttpHost resolveProxyHost = resolveProxyHost(context, uri);
        if (resolveProxyHost != null) {
            httpClient.getParams().setParameter("http.route.default-proxy", resolveProxyHost);
        }
    }

    private static HttpHost resolveProxyHost(Context context, URI uri) {
        String str;
        int i;
        try {
            Proxy selectProxy = selectProxy(context, uri);
            if (selectProxy != null && selectProxy.type() == Proxy.Type.HTTP) {
                SocketAddress address = selectProxy.address();
                if (address instanceof InetSocketAddress) {
                    InetAddress address2 = ((InetSocketAddress) address).getAddress();
                    if (address2 != null) {
                        str = address2.getHostAddress();
                    } else {
                        str = ((InetSocketAddress) address).getHostName();
                    }
                    try {
                        i = ((InetSocketAddress) address).getPort();
                    } catch (Exception e) {
                        i = -1;
                    }
                } else {
                    i = -1;
                    str = null;
                }
            } else {
                i = -1;
                str = null;
            }
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= 21 && str.startsWith("127.0.0.1")) {
                return null;
            }
            if (i == -1 || i == 0) {
                i = 80;
            }
            return new HttpHost(str, i);
        } catch (Exception e2) {
            return null;
        }
    }

    private static Proxy selectProxy(Context context, URI uri) {
        Proxy proxy;
        assert context != null;
        Proxy proxy2 = Proxy.NO_PROXY;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0 && Build.VERSION.SDK_INT < 11) {
            String host = android.net.Proxy.getHost(context);
            int port = android.net.Proxy.getPort(context);
            if (!TextUtils.isEmpty(host)) {
                if (port == -1) {
                    port = 80;
                }
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            }
        } else {
            try {
                if (isKitKatLegacy) {
                    synchronized (ProxyUtil.class) {
                        proxy = ProxySelector.getDefault().select(uri).get(0);
                    }
                    return proxy;
                }
                return ProxySelector.getDefault().select(uri).get(0);
            } catch (IllegalArgumentException e) {
                return Proxy.NO_PROXY;
            }
        }
        return proxy2;
    }
}
