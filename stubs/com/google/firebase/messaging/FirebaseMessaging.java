package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging, which no package registry here serves: it only keeps the
 * topics the app subscribes to. No push message ever arrives.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Firebase returns a Task and registers the topic with its servers; this stub returns nothing
     * and only records it.
     */
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
