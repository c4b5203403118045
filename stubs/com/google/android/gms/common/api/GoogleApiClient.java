// Stand-in for the Google Play services client, a sign-in service that no registry here serves:
// it talks to no server and only remembers whether it has been connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public void reconnect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
