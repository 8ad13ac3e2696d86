package com.google.firebase.remoteconfig;

/** Part of the Firebase Remote Config stand-in: one value. */
public interface FirebaseRemoteConfigValue {
    String asString();
}
