/*
 * Works out which HTTP proxy, if any, an Apache HttpClient should use for a URI and sets it as the
 * client's default route proxy. applyProxy calls resolveProxyHost, which asks selectProxy for a
 * java.net.Proxy and turns an HTTP proxy with a usable address into an HttpHost. selectProxy reads
 * the carrier proxy on mobile networks before Honeycomb and the default ProxySelector otherwise.
 * Any failure along the way leaves the client without a proxy.
 */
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
        // Traced: release "4.4.2" finds "4.4." at 0 and checks the character at 4, '2', so the
        // flag is set; "4.4.4" fails the '3' test, and a plain "4.4" holds no "4.4." and stays
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

    /**
     * With no proxy found, the client's params are left as they are, so a proxy set earlier on the
     * same client stays in place.
     */
    public static void applyProxy(HttpClient httpClient, Context context, URI uri) {
        HttpHost proxyHost = resolveProxyHost(context, uri);
        if (proxyHost != null) {
            httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
        }
    }

    private static HttpHost resolveProxyHost(Context context, URI uri) {
        String host;
        int port;
        try {
            Proxy proxy = selectProxy(context, uri);
            if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
                SocketAddress address = proxy.address();
                // An unresolved address has no InetAddress, so its host name is used instead of a
                // literal IP.
                if (address instanceof InetSocketAddress) {
                    InetAddress inetAddress = ((InetSocketAddress) address).getAddress();
                    if (inetAddress != null) {
                        host = inetAddress.getHostAddress();
                    } else {
                        host = ((InetSocketAddress) address).getHostName();
                    }
                    try {
                        port = ((InetSocketAddress) address).getPort();
                    } catch (Exception e) {
                        port = -1;
                    }
                } else {
                    port = -1;
                    host = null;
                }
            } else {
                port = -1;
                host = null;
            }
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && host.startsWith("127.0.0.1")) {
                return null;
            }
            // A port of -1 or 0 falls back to 80, so a proxy reported at host:0 becomes host:80.
            if (port == -1 || port == 0) {
                port = 80;
            }
            return new HttpHost(host, port);
        } catch (Exception e) {
            return null;
        }
    }

    private static Proxy selectProxy(Context context, URI uri) {
        Proxy proxy;
        assert context != null;
        Proxy defaultProxy = Proxy.NO_PROXY;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The carrier proxy is read only for an active mobile connection below Honeycomb; every
        // other case, including no active network, asks the default ProxySelector about this URI.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            String host = android.net.Proxy.getHost(context);
            int port = android.net.Proxy.getPort(context);
            // An empty carrier host falls through to the final NO_PROXY return, which is DIRECT
            // and so becomes no proxy in resolveProxyHost.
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
                        // Only the first proxy the selector lists is used; on the flagged 4.4
                        // releases, calls to the selector are serialized on the class lock.
                        proxy = ProxySelector.getDefault().select(uri).get(0);
                    }
                    return proxy;
                }
                return ProxySelector.getDefault().select(uri).get(0);
            } catch (IllegalArgumentException e) {
                return Proxy.NO_PROXY;
            }
        }
        return defaultProxy;
    }
}
