package com.talrarel.earnmoney;

import com.talrarel.earnmoney.db.DatabaseManager;
import com.talrarel.earnmoney.db.b.CheckInRecordQuery;
import com.talrarel.earnmoney.db.b.CoinRecordQuery;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Gives each test the module's start on its own application: a fresh context and database. */
public final class EarnTestSupport {
    private EarnTestSupport() {
    }

    public static void freshModule() throws Exception {
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        for (Class<?> singleton : new Class<?>[] {DatabaseManager.class, CoinRecordQuery.class,
                LuckyCardRecordQuery.class, CheckInRecordQuery.class}) {
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static void setCoinConfigJson(String json) {
        AppConfig.getInstance().coinConfigJson = json;
    }
}
