package com.b.a.remoteconfig;

import com.icu.uac.StringDecoder;
import drink.water.keep.health.module.callback.Callback2;

public interface RemoteConfigSource {

    String keys[] = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    void setListener(Callback2 listener);

    String getValue(String key);

    void refresh();

}
