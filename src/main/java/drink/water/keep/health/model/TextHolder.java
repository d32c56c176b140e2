/*
 * Immutable event whose final text is fixed by the constructor.
 */
package drink.water.keep.health.model;

/**
 * An event named by its text, such as "earn_coin".
 */
public final class TextHolder {
    public final String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
