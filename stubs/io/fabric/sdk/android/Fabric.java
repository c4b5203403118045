// Stand-in for Fabric, the crash-reporting service's starter, which no registry here serves:
// starting it does nothing and reports nowhere.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
    }
}
