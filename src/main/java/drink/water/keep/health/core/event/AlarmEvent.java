package drink.water.keep.health.core.event;

/**
 * Posted on BusHolder.bus when a drink reminder arrives.
 */
public final class AlarmEvent {
}
