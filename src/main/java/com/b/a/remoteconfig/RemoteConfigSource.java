/*
 * Contract for a key/value configuration source with a listener and a refresh trigger, plus the
 * fixed list of keys that RemoteConfigManager delivers to its listener.
 */
package com.b.a.remoteconfig;

import com.icu.uac.StringDecoder;
import drink.water.keep.health.module.callback.MessageCallback;

public interface RemoteConfigSource {

    String keys[] = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    void setListener(MessageCallback listener);

    String getValue(String key);

    void refresh();

}
