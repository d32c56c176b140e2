/*
 * Lazy singleton around the fixed cup-size table; getCupType converts a size to its index.
 */
package drink.water.keep.health.entity;

/**
 * The cup sizes on offer, in ml; a cup's type is its place in that list.
 */
public final class CupHelper {
    public static final int[] CUP_SIZES = {100, 150, 200, 250, 300, 400, 500};
    private static CupHelper instance;

    public static CupHelper getInstance() {
        if (instance == null) {
            instance = new CupHelper();
        }
        return instance;
    }

    public int getDefaultCupSize() {
        // The first entry, 100 ml.
        return CUP_SIZES[0];
    }

    /**
     * Returns -1 for a size that is not on offer.
     */
    public int getCupType(int cupSize) {
        // Linear scan by exact match: 250 gives type 3, while 120 gives -1.
        for (int i = 0; i < CUP_SIZES.length; i++) {
            if (CUP_SIZES[i] == cupSize) {
                return i;
            }
        }
        return -1;
    }
}
