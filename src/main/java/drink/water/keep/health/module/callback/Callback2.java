package drink.water.keep.health.module.callback;

/**
 * 回调2
 */
public interface Callback2 {
    void onMessage(String key, String value);
}
