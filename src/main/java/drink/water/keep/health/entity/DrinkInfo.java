/*
 * Plain mutable record for a drink_info row; DrinkInfoOperate fills it from the cursor and writes
 * each field back on save.
 */
package drink.water.keep.health.entity;

import java.util.Date;

import drink.water.keep.health.utils.time.DateFormats;

/**
 * One marked drink: the cup type and size, the day (yyyyMMdd) and the moment it was marked.
 */
public final class DrinkInfo {
    private int type;
    private int capacity;
    private long date;
    /**
     * Compared in DrinkInfoOperate.count against millisecond bounds, and used to order every list.
     */
    private long time;

    /**
     * Today as the number yyyyMMdd, the key drinks and goals are stored under.
     */
    public static int getCurDate() {
        // The formatted text goes through parseInt, so the pattern must yield digits only or
        // NumberFormatException is thrown.
        return Integer.parseInt(DateFormats.DAY_FORMAT.format(new Date()));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
