package com.google.firebase.remoteconfig;

/** Part of the Firebase Remote Config stand-in: the state of the last fetch (-1: never fetched). */
public interface FirebaseRemoteConfigInfo {
    long getFetchTimeMillis();
}
