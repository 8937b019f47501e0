package com.renvarex.mizi.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件转发
 */

public class EventBusUtil {
    public static void register(Object subscriber) {
        EventBus.getDefault().aH(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().aI(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().bh(event);
    }

    public static void registerIfNotRegistered(Object subscriber) {
        if (!EventBus.getDefault().bf(subscriber)) {
            EventBus.getDefault().aK(subscriber);
        }
    }

    public static void removeSticky(Object event) {
        EventBus.getDefault().bg(event);
    }
}
