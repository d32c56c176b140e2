/*
 * Immutable event whose one final boolean is fixed when it is built.
 */
package drink.water.keep.health.model;

/**
 * An event carrying one flag: a drink's reward was doubled, enabled telling the normal reward from the finishing one.
 */
public final class Flag {
    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
