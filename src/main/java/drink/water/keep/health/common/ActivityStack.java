/*
 * Holds only two public static fields: an instance and a Stack of activities.
 */
package drink.water.keep.health.common;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    public static ActivityStack instance;
    public static Stack<Activity> activities;
}
