package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which no package registry here serves. It is a remote
 * config that has fetched nothing: every key answers the library's static default value.
 */
public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }

    /** All keys with a value: none, as nothing was fetched or set. */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return Collections.emptyMap();
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return () -> -1L;
    }
}
