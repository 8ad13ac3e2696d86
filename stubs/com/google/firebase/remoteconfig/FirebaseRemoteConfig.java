package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which no package registry here serves. It is a remote
 * config that has fetched nothing: every key answers the default the app set for it, or the
 * library's static default value.
 */
public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The app's in-app defaults; they replace those set before. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        return Tasks.forResult(null);
    }

    public synchronized String getString(String key) {
        return defaults.getOrDefault(key, DEFAULT_VALUE_FOR_STRING);
    }

    /** All keys with a value: those of the defaults, as nothing was fetched. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        defaults.forEach((key, value) -> all.put(key, () -> value));
        return Collections.unmodifiableMap(all);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return () -> -1L;
    }
}
