/*
 * Single-method listener handed a string key and its string value for each message.
 */
package drink.water.keep.health.module.callback;

/**
 * Told of a message: a key and its value.
 */
public interface MessageCallback {
    void onMessage(String key, String value);
}
