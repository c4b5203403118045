// Stand-in for the Play Games API, a sign-in service that no registry here serves: it builds the
// intent that asks the Play Games app for its achievements screen, and nothing more.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static final AchievementsApi Achievements = new AchievementsApi();

    public static class AchievementsApi {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
            return new Intent("com.google.android.gms.games.ACHIEVEMENTS");
        }
    }
}
