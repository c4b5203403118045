/*
 * Shows a developer info screen with the app font applied to its texts, plus a floating button
 * that opens a bottom sheet of five icons, each launching a fixed web address with ACTION_VIEW.
 * Background music is shared with the other screens through the static player in
 * background_music_play. onResume restarts it when the stored sound setting is 1. onStop stops it
 * unless nextactivity marks a move to another screen of the app. A back press sets that flag, and
 * onResume clears it on each return.
 */
package in.calnoria.handcricket;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutDev extends AppCompatActivity {
    TextView one,three,four,five,visit;
    Typeface typeface;
    /**
     * True only while leaving for another screen of the app, so onStop leaves the music running.
     */
    boolean nextactivity=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dev);
        // The font is loaded once here and reused for the sheet's visit text in showsheet, so that
        // call depends on onCreate having run.
        typeface=Typeface.createFromAsset(getAssets(),"fonts/app_font.ttf");
        one=findViewById(R.id.onetxt);
        three=findViewById(R.id.threetext);
        four=findViewById(R.id.fourtxt);
        five=findViewById(R.id.fivetxt);

        one.setTypeface(typeface);
        three.setTypeface(typeface);
        four.setTypeface(typeface);
        five.setTypeface(typeface);


        FloatingActionButton floatingActionButton=findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showsheet();

            }
        });
    }
    /**
     * Builds a new view and dialog on every call. Nothing is kept between calls except the visit
     * text.
     */
    public void showsheet(){
        View view=getLayoutInflater().inflate(R.layout.bottom_sheet,null);
        ImageView facebook=view.findViewById(R.id.facebook);
        ImageView gplus=view.findViewById(R.id.gplus);
        ImageView youtube=view.findViewById(R.id.youtube);
        ImageView twitter=view.findViewById(R.id.twitter);
        ImageView blogger=view.findViewById(R.id.blogger);
        visit=view.findViewById(R.id.visit);
        visit.setTypeface(typeface);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No flag is set before launching, so onStop stops the music when the viewer
                // covers this screen.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/exampledev/"));
                startActivity(intent);
            }
        });
        gplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://plus.google.com/+ExampleDev/"));
                startActivity(intent);
            }
        });
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://youtube.com/ExampleDev/"));
                startActivity(intent);
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/exampledev/"));
                startActivity(intent);
            }
        });
        blogger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://exampledev.example/"));
                startActivity(intent);
            }
        });
        // Setting the window to full width, wrapped height and bottom gravity makes the dialog sit
        // as a sheet along the bottom edge.
        Dialog dialog=new Dialog(this,R.style.MaterialDialogSheet);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!nextactivity) {
            // Music is stopped only when the player exists and is playing, so a missing or idle
            // player is left alone.
            if (background_music_play.player != null && background_music_play.player.isPlaying()) {
                background_music_play.player.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setting is reread on every resume, defaulting to 1, so a change made elsewhere
        // applies on return; the player is restarted only if it already exists and is never
        // created here.
        HomeScreen.soundval=HomeScreen.prefs.getInt("soundsetting",1);
        if(HomeScreen.soundval ==1) {
            if (background_music_play.player != null && !background_music_play.player.isPlaying()) {
                background_music_play.soundplayer(this, R.raw.gamesound);
            }
        }
        nextactivity=false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super has finished the activity but before onStop runs, so the music keeps
        // playing into the previous screen.
        nextactivity=true;
    }
}
