/*
 * Each constant pairs its config id, 1 to 31 in order, with a display name. fromId scans values()
 * linearly to turn a config id back into a constant, and the getters give the pair back.
 */
package com.we.sdk.core.api.model;

/**
 * The ad networks a line item can name by its config id ("network": {"id": n}).
 */
public enum Network {
    DSPMOB(1, "DspMob"),
    CREATIVE(2, "Creative"),
    ADMOB(3, "AdMob"),
    FACEBOOK(4, "Facebook"),
    MOPUB(5, "MoPub"),
    TOUTIAO(6, "Toutiao"),
    GDT(7, "GDT"),
    BAIDU(8, "Baidu"),
    AMAZON(9, "Amazon"),
    ADCOLONY(10, "AdColony"),
    IRON_SOURCE(11, "IronSource"),
    UNITY(12, "Unity"),
    FYBER(13, "Fyber"),
    CHARTBOOST(14, "Chartboost"),
    APPLOVIN(15, "AppLovin"),
    INMOBI(16, "InMobi"),
    TAPJOY(17, "Tapjoy"),
    VUNGLE(18, "Vungle"),
    DISPLAYIO(19, "DisplayIO"),
    DAP(20, "DAP"),
    XiaoMi(21, "XiaoMi"),
    /**
     * Java identifiers cannot start with a digit, hence the leading underscore; the display name
     * keeps the plain digits.
     */
    _360(22, "360"),
    _4399(23, "4399"),
    FLURRY(24, "Flurry"),
    OPPO(25, "Oppo"),
    VIVO(26, "Vivo"),
    MAIO(27, "Maio"),
    MOBVISTA(28, "Mobvista"),
    NEND(29, "Nend"),
    ADGENERATION(30, "AdGeneration"),
    DFP(31, "DFP");

    private final int networkId;
    private final String networkName;

    Network(int networkId, String networkName) {
        this.networkId = networkId;
        this.networkName = networkName;
    }

    /**
     * Null for an id no network has.
     */
    public static Network fromId(int networkId) {
        for (Network network : values()) {
            if (network.networkId == networkId) {
                return network;
            }
        }
        // Callers must check for null: fromId(0) and fromId(32) both land here.
        return null;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        // The display name differs from name(): OPPO gives "Oppo", while toString still gives
        // "OPPO".
        return networkName;
    }
}
