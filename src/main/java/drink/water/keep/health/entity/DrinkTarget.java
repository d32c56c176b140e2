/*
 * Plain mutable record for a drink_target row. id lets updateDrinkTarget rewrite the row, and
 * target is a float compared against an int sum of capacities.
 */
package drink.water.keep.health.entity;

/**
 * The drink goal in ml for one day (yyyyMMdd).
 */
public final class DrinkTarget {
    private long id;
    private long date;
    private float target;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getTarget() {
        return target;
    }

    public void setTarget(float target) {
        this.target = target;
    }
}
