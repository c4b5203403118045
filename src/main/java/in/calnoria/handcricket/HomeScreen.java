package in.calnoria.handcricket;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * Home menu. Sets the statics that every screen shares and starts the background tune.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener {

    public static MediaPlayer click;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    /**
     * The "soundsetting" of "settings": 1 plays the background tune, 0 does not.
     */
    public static int soundval;
    ToggleButton sound;
    /**
     * Set before opening another screen of the game so onStop keeps the music playing; cleared
     * again in onResume.
     */
    boolean nextactivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        editor = prefs.edit();
        soundval = prefs.getInt("soundsetting", 1);
        if (click != null) {
            click.release();
        }
        click = MediaPlayer.create(this, R.raw.click);
        findViewById(R.id.playbtn).setOnClickListener(this);
        findViewById(R.id.profilebtn).setOnClickListener(this);
        findViewById(R.id.aboutdevbtn).setOnClickListener(this);
        findViewById(R.id.aboutgamebtn).setOnClickListener(this);
        sound = findViewById(R.id.soundbtn);
        sound.setChecked(soundval == 1);
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                click.start();
                soundval = isChecked ? 1 : 0;
                editor.putInt("soundsetting", soundval);
                editor.commit();
                if (isChecked) {
                    playtune();
                }
                else {
                    stoptune();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        click.start();
        if (v.getId() == R.id.aboutgamebtn) {
            // The fragment covers the menu; back pops it off again.
            getSupportFragmentManager().beginTransaction().add(R.id.homeframe, new AboutGame())
                    .addToBackStack(null).commit();
            return;
        }
        nextactivity = true;
        Class<?> screen = AboutDev.class;
        if (v.getId() == R.id.playbtn) {
            // type_selection only ever sets its static flag; it starts cleared on each visit.
            type_selection.nextactivity = false;
            screen = type_selection.class;
        }
        else if (v.getId() == R.id.profilebtn) {
            screen = player_profile.class;
        }
        startActivity(new Intent(HomeScreen.this, screen));
    }

    /**
     * Starts the tune unless it is already playing.
     */
    private void playtune() {
        if (background_music_play.player == null || !background_music_play.player.isPlaying()) {
            background_music_play.soundplayer(this, R.raw.gamesound);
        }
    }

    private void stoptune() {
        if (background_music_play.player != null && background_music_play.player.isPlaying()) {
            background_music_play.player.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        soundval = prefs.getInt("soundsetting", 1);
        if (soundval == 1) {
            playtune();
        }
        nextactivity = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Music stops only when the app leaves the foreground, not when another screen opens.
        if (!nextactivity) {
            stoptune();
        }
    }
}
