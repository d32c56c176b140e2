/*
 * Immutable event: both ints are final and fixed by the constructor, and newCupSize is one of the
 * CupHelper sizes in ml.
 */
package drink.water.keep.health.entity;

/**
 * Posted when a cup size is chosen; type 0 comes from ChooseCupSizeActivity.
 */
public final class ChooseCupSizeAdapterEventBus {
    private final int type;
    private final int newCupSize;

    public ChooseCupSizeAdapterEventBus(int type, int newCupSize) {
        this.type = type;
        this.newCupSize = newCupSize;
    }

    public int getType() {
        return type;
    }

    public int getNewCupSize() {
        return newCupSize;
    }
}
