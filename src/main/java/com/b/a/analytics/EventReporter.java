/*
 * Sends one named event to four analytics back ends, each found by class and method name at run
 * time, so a library that is absent only fails its own step. logEvent runs the steps in a fixed
 * order, each in its own try block. Any exception or error is caught, turned into text and written
 * to the verbose log, and the next step still runs. Each step sends the parameter value under a
 * key; three of the four fall back to the event name when the value is empty. The fourth back
 * end's instance is kept in a static field once it has been created.
 */
package com.b.a.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.icu.uac.StringDecoder;
import drink.water.keep.health.common.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class EventReporter {

    /**
     * Filled only by the fourth step, once its factory returns non-null; while it stays null,
     * every event tries to create it again.
     */
    private static Object reporter;

    /**
     * Never throws for a missing class or method, because every reflective call sits inside a
     * block that catches both Exception and Error.
     */
    public static void logEvent(Context context, String name, String parameterValue) {
        // Reset to null before each step, so one step's failure is not logged again by the next
        // step's check.
        String error;

        // static reporter taking a parameter map
        Map<String, String> parameters = new HashMap<>();
        // Example: logEvent(ctx, "open", "") stores "open" as the parameter, while logEvent(ctx,
        // "open", "home") stores "home".
        if (!TextUtils.isEmpty(parameterValue)) {
            parameters.put(StringDecoder.decode(""), parameterValue);
        } else {
            parameters.put(StringDecoder.decode(""), name);
        }
        error = null;
        try {
            Class<?> staticReporterClass = Class.forName(StringDecoder.decode(""));
            // getDeclaredMethod, unlike getMethod in the later steps, looks only at methods
            // declared on that class itself; the null receiver in invoke requires the method to be
            // static.
            Method m = staticReporterClass.getDeclaredMethod(StringDecoder.decode(""), Context.class, String.class, Map.class);
            m.invoke(null, context, name, parameters);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            // Catching Error as well covers linkage failures such as NoClassDefFoundError, which
            // are not Exceptions.
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + error);
        }

        // singleton reporter taking a parameter map
        parameters = new HashMap<>();
        // There is no else branch here: with an empty value this back end gets an empty map rather
        // than the event name.
        if (!TextUtils.isEmpty(parameterValue)) {
            parameters.put(StringDecoder.decode(""), parameterValue);
        }
        error = null;
        try {
            Class<?> singletonReporterClass = Class.forName(StringDecoder.decode(""));
            // The same Method variable first reads the singleton through a no-argument static
            // accessor and then holds the instance method. A null singleton makes the second
            // invoke throw, and that failure is caught and logged.
            Method m = singletonReporterClass.getMethod(StringDecoder.decode(""));
            Object instance = m.invoke(null);
            m = singletonReporterClass.getMethod(StringDecoder.decode(""), Context.class, String.class, Map.class);
            m.invoke(instance, context, name, parameters);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + error);
        }

        // context-bound reporter taking a bundle
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(parameterValue)) {
            bundle.putString(StringDecoder.decode(""), parameterValue);
        } else {
            bundle.putString(StringDecoder.decode(""), name);
        }
        error = null;
        try {
            Class<?> contextReporterClass = Class.forName(StringDecoder.decode(""));
            // A static factory that takes the context returns the instance; the event is then sent
            // to it with the name and bundle.
            Method m = contextReporterClass.getMethod(StringDecoder.decode(""), Context.class);
            Object instance = m.invoke(null, context);
            m = contextReporterClass.getMethod(StringDecoder.decode(""), String.class, Bundle.class);
            m.invoke(instance, name, bundle);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + error);
        }

        // cached reporter instance, created once
        if (reporter == null) {
            error = null;
            try {
                Class<?> reporterClass = Class.forName(StringDecoder.decode(""));
                Method m = reporterClass.getMethod(StringDecoder.decode(""), Context.class);
                reporter = m.invoke(null, context);
            } catch (Exception e) {
                error = String.valueOf(e);
            } catch (Error e) {
                error = String.valueOf(e);
            }
            if (!TextUtils.isEmpty(error)) {
                Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + error);
            }
        }

        // Skips sending when creation failed, so a missing library costs one failed creation
        // attempt per event.
        if (reporter != null) {
            bundle = new Bundle();
            if (!TextUtils.isEmpty(parameterValue)) {
                bundle.putString(StringDecoder.decode(""), parameterValue);
            } else {
                bundle.putString(StringDecoder.decode(""), name);
            }
            error = null;
            try {
                // The send method is looked up on a class separate from the one that created the
                // instance. invoke throws IllegalArgumentException if the cached object is not of
                // that class, and that is caught.
                Class<?> bundleReporterClass = Class.forName(StringDecoder.decode(""));
                Method m = bundleReporterClass.getMethod(StringDecoder.decode(""), String.class, Bundle.class);
                m.invoke(reporter, name, bundle);
            } catch (Exception e) {
                error = String.valueOf(e);
            } catch (Error e) {
                error = String.valueOf(e);
            }
            if (!TextUtils.isEmpty(error)) {
                Logger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + error);
            }
        }
    }


}
