/*
 * Single-method listener with no arguments; it reads the new count from the service itself.
 */
package drink.water.keep.health.module.step;

/**
 * Told when StepService's count changes.
 */
public interface StepListener {
    void onStepChanged();
}
