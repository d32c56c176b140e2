/*
 * Mutable event built empty and filled by setters; unset fields stay 0, so a fresh instance has
 * type 0 and no goal.
 */
package drink.water.keep.health.entity;

/**
 * Posted by SettingsActivity; type 1 carries a new daily goal.
 */
public final class SettingActivityEvent {
    private int type;
    private int goalMl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGoalMl() {
        return goalMl;
    }

    public void setGoalMl(int goalMl) {
        this.goalMl = goalMl;
    }
}
