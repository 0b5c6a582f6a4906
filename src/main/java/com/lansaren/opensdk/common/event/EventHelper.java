/*
 * Fans analytics calls out to a list of targets. Callers get the one lazily made instance, init
 * empties the list, addEventTarget appends providers, and each logging or user-property method
 * walks the list and passes its arguments unchanged to the same-named method of every target. init
 * is the only thing that removes targets, so targets added before init are lost. The Context given
 * to init is not kept.
 */
package com.lansaren.opensdk.common.event;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Hands every event and user property to each registered EventTargetProvider, in the order they were added.
 */
public class EventHelper {

    private static EventHelper sInstance;

    /**
     * Copy-on-write list, so each loop walks a snapshot taken when it starts. A target added, or a
     * clear made, while a call is being forwarded takes effect from the next call, and an add from
     * another thread does not disturb a running loop.
     */
    private final List<EventTargetProvider> mTargets = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
     */
    public static synchronized EventHelper getInstance() {
        if (sInstance == null) {
            sInstance = new EventHelper();
        }
        return sInstance;
    }

    private EventHelper() {
    }

    /**
     * Starts over with no targets, so an SDK start that runs again does not register its targets twice.
     */
    public void init(Context context) {
        mTargets.clear();
    }

    public void addEventTarget(EventTargetProvider target) {
        mTargets.add(target);
    }

    public void logEvent(String name) {
        // A target that throws ends the loop, so the targets after it miss this event.
        for (EventTargetProvider target : mTargets) {
            target.logEvent(name);
        }
    }

    public void logEventWithJsonParams(String name, String paramsJsonStr) {
        for (EventTargetProvider target : mTargets) {
            target.logEventWithJsonParams(name, paramsJsonStr);
        }
    }

    public void track(String eventName, JSONObject properties) {
        for (EventTargetProvider target : mTargets) {
            target.track(eventName, properties);
        }
    }

    public void setSuperProperties(JSONObject superProperties) {
        for (EventTargetProvider target : mTargets) {
            target.setSuperProperties(superProperties);
        }
    }

    public void user_set(JSONObject properties) {
        for (EventTargetProvider target : mTargets) {
            target.user_set(properties);
        }
    }

    public void user_setOnce(JSONObject properties) {
        for (EventTargetProvider target : mTargets) {
            target.user_setOnce(properties);
        }
    }

    public void user_add(JSONObject properties) {
        for (EventTargetProvider target : mTargets) {
            target.user_add(properties);
        }
    }

    public void user_append(JSONObject properties) {
        for (EventTargetProvider target : mTargets) {
            target.user_append(properties);
        }
    }

    /**
     * The varargs array is handed on as it is, so every target receives the same array object.
     */
    public void user_unset(String... properties) {
        for (EventTargetProvider target : mTargets) {
            target.user_unset(properties);
        }
    }

    public void user_delete() {
        for (EventTargetProvider target : mTargets) {
            target.user_delete();
        }
    }
}
