package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for App Indexing (a Google service, not rebuilt here): start and end record nothing. */
public final class AppIndex {

    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
