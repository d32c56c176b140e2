/*
 * Plain mutable holder whose fields mirror the alarm_clock columns one to one. AlarmClockOperate
 * reads every getter when saving and writes the row id back through setId.
 */
package drink.water.keep.health.entity;

/**
 * A drink reminder at a time of day; weeks lists the days it rings on (Calendar.DAY_OF_WEEK numbers).
 */
public final class AlarmClock {
    /**
     * 0 until saved, then the row id, or -1 if the insert failed.
     */
    private long id;
    private boolean onOff;
    /**
     * Hour and minute are not range-checked here; whatever is set is stored as is.
     */
    private int hour;
    private int minute;
    /**
     * Both strings are stored as TEXT unchanged and stay null unless set.
     */
    private String repeat;
    private String weeks;
    private boolean ring;
    private boolean vibrate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public boolean isRing() {
        return ring;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}
