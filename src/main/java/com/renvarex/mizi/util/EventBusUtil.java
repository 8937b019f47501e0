/*
 * Thin wrappers over the default EventBus singleton, so every caller shares one bus for
 * registering subscribers and posting events.
 */
package com.renvarex.mizi.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件转发
 */

public class EventBusUtil {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void registerIfNotRegistered(Object subscriber) {
        // Checking first avoids the exception EventBus raises when a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void removeSticky(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }
}
