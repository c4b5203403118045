// Stand-in for the Play Games sample's base activity, a sign-in service that no registry here
// serves: sign-in contacts no server, it connects the client and reports success.
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity {
    private final GoogleApiClient client = new GoogleApiClient();

    protected GoogleApiClient getApiClient() {
        return client;
    }

    public void beginUserInitiatedSignIn() {
        client.reconnect();
        onSignInSucceeded();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
