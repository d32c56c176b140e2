package drink.water.keep.health.model;

/**
 * An event with no data: asks MainActivity to open the earn tab.
 */
public final class EmptyHolder {
}
