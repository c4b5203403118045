/*
 * A splash screen that shows the styled title, starts Crashlytics crash reporting, and opens
 * HomeScreen after a one-second wait on a background thread. Coming back to it later finishes it
 * at once instead of showing it again.
 */
package in.calnoria.handcricket;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class splash_screen extends AppCompatActivity {
    /**
     * The splash delay in milliseconds, used by the sleep below.
     */
    private int time = 1000;
    TextView tv;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Fabric.with(this, new Crashlytics());

        tv = findViewById(R.id.titletext);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/app_font.ttf");
        tv.setTypeface(font);


        // A plain thread, so the wait does not block the UI thread while the layout is drawn.
        Thread splash = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(time);
                    Intent i = new Intent(splash_screen.this, HomeScreen.class);
                    // Back during the wait finishes the splash, and then the home screen stays shut.
                    if (!isFinishing())
                        startActivity(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        splash.start();
    }
     @Override
     protected void onRestart() {
         super.onRestart();
         // Returning here from the home screen, for example by pressing back, closes the splash
         // instead of showing it again.
         finish();
     }
}
