/*
 * A static EventBus slot that stays null until some code assigns it.
 */
package drink.water.keep.health.core.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The bus that reminder events travel on.
 */
public final class BusHolder {
    public static EventBus bus;
}
