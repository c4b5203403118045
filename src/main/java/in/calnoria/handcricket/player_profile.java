/*
 * Shows the player's profile screen, where one frame holds either a display fragment or an edit
 * fragment. The floating button swaps between them, and leaving edit mode saves the typed name to
 * the "settings" preferences. A stored profile picture is loaded from external storage, and a
 * second button opens the games achievements list. The static nextactivity flag is set by a back
 * press and by profile_disp's achievement button, so onStop leaves the background music playing
 * when moving within the app. onResume clears the flag and restarts the music if sound is on. The
 * static dp lets profile_edit show a newly saved picture.
 */
package in.calnoria.handcricket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.File;

public class player_profile extends BaseGameActivity implements View.OnClickListener {

    /**
     * Filled by profile_edit once a picture is picked and decoded. It is cleared there first, so a
     * failed pick leaves it null.
     */
    public static Bitmap playerpic;
    /**
     * 0 while the display fragment is in the frame and 1 while the edit fragment is. Each press of
     * the floating button flips it.
     */
    int edit=0;
    public static ImageView dp;
    String name;
    TextView heading;
    FragmentTransaction fragmentTransaction;
    /**
     * Static so that profile_disp can set it before starting another activity. While it is true,
     * onStop leaves the music playing.
     */
    public static boolean nextactivity = false;
    Button googleachieve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);

        // The previous screen's click player is released before this screen makes its own.
        if (HomeScreen.click != null)
            HomeScreen.click.release();
        HomeScreen.click = MediaPlayer.create(this,R.raw.click);
        // Reconnects the games API client that the achievements button below relies on.
        getApiClient().reconnect();
        heading = findViewById(R.id.prohead);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/app_font.ttf");
        heading.setTypeface(font);

       dp = findViewById(R.id.dppic);


        googleachieve = findViewById(R.id.googleachieve);
        googleachieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();

                try{
                    // Any exception while building or starting the achievements intent starts the
                    // sign-in flow instead. The result code 1 is not handled in this class.
                    startActivityForResult(
                            Games.Achievements.getAchievementsIntent(getApiClient()),
                            1);
                }
                catch (Exception e){
                    beginUserInitiatedSignIn();
                }


            }
        });
        HomeScreen.editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        HomeScreen.prefs = getSharedPreferences("settings", MODE_PRIVATE);
        name = HomeScreen.prefs.getString("name", "player");
        // Both fragments are created once and reused for every swap. profile_edit's static name
        // field therefore refers to the last view it inflated.
        profile_disp profile_disp = new profile_disp();
        profile_edit profile_edit = new profile_edit();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, profile_disp);
        fragmentTransaction.commit();
        // The same path that profile_edit.saveimage writes to, so a saved picture is shown again
        // on the next visit.
        String saveloc = Environment.getExternalStorageDirectory()+ File.separator+"HandCricket/Profile/profile_pic.png";
        if (new File(saveloc).exists()) {
            dp.setImageBitmap(BitmapFactory.decodeFile(saveloc));

        }
        final FloatingActionButton f = findViewById(R.id.fabuton);
        f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                if(edit==1)
                {
                    // An empty name keeps the stored one and only shows a toast. The screen still
                    // returns to the display fragment.
                    if(!profile_edit.name.getText().toString().isEmpty()){
                        HomeScreen.editor.putString("name",profile_edit.name.getText().toString());
                        HomeScreen.editor.commit();
                    }
                    else
                    Toast.makeText(player_profile.this,"Name can not be empty",Toast.LENGTH_SHORT).show();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, profile_disp);
                    fragmentTransaction.commit();
                    f.setImageResource(R.drawable.edit_profile);
                }
                // edit is not changed until after this check, so only one of the two branches runs
                // per press.
                if (edit==0) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, profile_edit);
                    fragmentTransaction.commit();
                    f.setImageResource(R.drawable.ic_feedback_done);
                }
                edit = (edit==0)?1:0;


            }
        });

    }
    @Override
    protected void onStop() {
        super.onStop();
        // The inner if is the whole body here. Music stops only when the screen is left for
        // something other than another screen of the app.
        if(!nextactivity)
        if(background_music_play.player!=null){
            if (background_music_play.player.isPlaying()) {
                background_music_play.player.stop();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        nextactivity = true;
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 1 means sound is on, and it is also the default when the setting was never stored.
        HomeScreen.soundval = HomeScreen.prefs.getInt("soundsetting", 1);
        if(HomeScreen.soundval == 1)
            if(background_music_play.player!=null){
            if (!background_music_play.player.isPlaying()) {
                // Restarts the music only when a player already exists and has been stopped, for
                // example by onStop.
                background_music_play.soundplayer(this,R.raw.gamesound);
            }
        }
        // Reset so that the next stop counts as leaving the app unless a screen change sets it
        // again.
        nextactivity=false;
    }

    @Override
    public void onClick(View v) {

    }
}
