/*
 * Immutable event of three final ints fixed by the constructor. Nothing is checked, so a receiver
 * must look at eventType before using curDrink and goalDrink.
 */
package drink.water.keep.health.entity;

/**
 * Posted by the upper home page (DrinkWaterFragment) after a drink; event type 1 carries today's total and goal.
 */
public final class MainPageUpFragmentEventBus {
    private final int eventType;
    private final int curDrink;
    private final int goalDrink;

    public MainPageUpFragmentEventBus(int eventType, int curDrink, int goalDrink) {
        this.eventType = eventType;
        this.curDrink = curDrink;
        this.goalDrink = goalDrink;
    }

    public int getEventType() {
        return eventType;
    }

    public int getCurDrink() {
        return curDrink;
    }

    public int getGoalDrink() {
        return goalDrink;
    }
}
