/*
 * Bound service that turns the step counter sensor's since-boot total into a count for each day,
 * stored under the yyyyMMdd digits as an int. onCreate loads today's stored count. Each sensor
 * event then sets stepCount to the reading minus sensorOffset, writes it (update, or insert when
 * no row changed) and tells the StepListener, if one is set. The offset is fixed on the first
 * reading and again whenever the day changes. So after a restart the count goes on from the stored
 * value, and on a new day it starts again from zero.
 */
package drink.water.keep.health.module.step;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.Date;
import java.util.List;

import drink.water.keep.health.widget.util.StepUtils;

/**
 * Counts today's steps from the step counter sensor and keeps them in StepTrackerHelper's table, one row a day.
 * The sensor counts from boot, so the first reading sets where today's stored count goes on from.
 */
public class StepService extends Service implements SensorEventListener {
    public int stepCount;
    public StepListener stepListener;
    /**
     * -1 means no reading yet; the first sensor event replaces it.
     */
    private int sensorOffset = -1;
    /**
     * The day as the yyyyMMdd digits parsed as an int; compared on every event to detect a new
     * day.
     */
    private int today;

    public final class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        today = Integer.parseInt(StepUtils.DAY_FORMAT.format(new Date()));
        List<StepRecord> records = StepTrackerHelper.getInstance(this).queryStepRecords(today, today);
        if (!records.isEmpty()) {
            stepCount = records.get(0).step;
        }
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensors.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StepBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sinceBoot = (int) event.values[0];
        int day = Integer.parseInt(StepUtils.DAY_FORMAT.format(new Date()));
        if (sensorOffset < 0 || day != today) {
            // Example: 1200 stored for today and a first reading of 50000 give an offset of 48800,
            // so the count goes on from 1200. On a new day the offset is the reading itself, so
            // the count starts at 0.
            sensorOffset = sinceBoot - (day != today ? 0 : stepCount);
            today = day;
        }
        stepCount = sinceBoot - sensorOffset;
        StepTrackerHelper helper = StepTrackerHelper.getInstance(this);
        int time = (int) (System.currentTimeMillis() / 1000);
        // A result of 0 from updateStep is taken to mean there is no row for the day yet, so the
        // row is inserted. The time is in epoch seconds.
        if (helper.updateStep(today, stepCount, time) == 0) {
            helper.insertStep(today, stepCount, time);
        }
        if (stepListener != null) {
            stepListener.onStepChanged();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
    }
}
