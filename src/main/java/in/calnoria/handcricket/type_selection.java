/*
 * A match-type menu. Each of the four buttons opens the toss screen with a "type" extra of 0 for a
 * test match, or 3, 5 or 10 for overs. Each button sets nextactivity first so the background music
 * keeps playing. Coming back to this screen finishes it, so the back stack skips it.
 */
package in.calnoria.handcricket;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class type_selection extends AppCompatActivity{

    Button test,ov3,ov10,ov5;
    Intent toss;
    public static boolean fromtoss;
    /**
     * Static, and set before every screen change so that onStop knows the app is still in use.
     */
    public static boolean nextactivity = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_selection);

        // The previous screen's click player is released before this screen makes its own.
        if (HomeScreen.click != null)
            HomeScreen.click.release();
        HomeScreen.click = MediaPlayer.create(this,R.raw.click);
        test = findViewById(R.id.testbtn);
        ov3 = findViewById(R.id.over3);
        ov5 = findViewById(R.id.over5);
        ov10 = findViewById(R.id.over10);
        // One intent is reused, and putExtra overwrites the same "type" key, so each launch
        // carries only the type just pressed.
        toss = new Intent(type_selection.this,in.calnoria.handcricket.toss.class);
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                nextactivity=true;
                // 0 stands for a test match, which the toss screen labels "Test Match".
                toss.putExtra("type",0);
                startActivity(toss);
            }
        });
        ov10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                nextactivity=true;
                toss.putExtra("type",10);
                startActivity(toss);
            }
        });
        ov3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                nextactivity=true;
                toss.putExtra("type",3);
                startActivity(toss);
            }
        });
        ov5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                nextactivity=true;
                toss.putExtra("type",5);
                startActivity(toss);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the toss screen closes this menu rather than showing it again.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        nextactivity = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The inner if is the whole body. The music is stopped only when leaving the app, not when
        // opening the toss screen or going back.
        if(!nextactivity)
        if(background_music_play.player!=null){
               if (background_music_play.player.isPlaying()) {
                background_music_play.player.stop();
            }
        }
    }

}
