/*
 * Shows the player's stored match record and lets it be shared as a picture, and separately
 * records each finished match. setachievements, called statically, reads counters from the shared
 * HomeScreen preferences, adds the match, updates the high score for the given wicket limit,
 * stores win percentage, label and star rating, and commits. display_achievements reads the same
 * keys and recomputes percentage, label and rating from the won and played counts. Sharing draws
 * the on-screen layout into a bitmap with capture, writes it as PNG with saveimage to a fixed
 * external storage path, and hands that file to a share chooser. Music follows the same
 * nextactivity flag as the other screens.
 */
package in.calnoria.handcricket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class Achievements extends AppCompatActivity {
    TextView ach,sing,played,won,lost,hstest,hsthree,hsfive,hsten,name,perwinrate,perfstring,ratingstring,hide;
    Typeface typeface;
    RelativeLayout relative;
    ImageView pic;
    Bitmap bitmap;
    FloatingActionButton floatingActionButton;
    File sharethis;
    /**
     * Set during a share so the chooser covering this screen does not stop the music; cleared when
     * the share fails and in onResume.
     */
    boolean nextactivity=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);
        played = findViewById(R.id.played);
        won = findViewById(R.id.won);
        lost = findViewById(R.id.lost);
        hstest = findViewById(R.id.hstest);
        hsthree = findViewById(R.id.hsthree);
        hsfive = findViewById(R.id.hsfive);
        hsten = findViewById(R.id.hsten);
        perwinrate = findViewById(R.id.perwinrate);
        perfstring = findViewById(R.id.perfstring);
        ratingstring = findViewById(R.id.rateplay);
        hide=findViewById(R.id.hidethis);
        // Starts hidden and is shown only while the shared picture is drawn, so it appears in the
        // image but barely on screen.
        hide.setVisibility(View.INVISIBLE);


        pic=findViewById(R.id.picachiv);
        // Must run after the TextViews above are found, since it writes into them.
        display_achievements();
        // Read from a fixed external storage path; if the file is absent the layout's own image
        // stays.
        final String imagepath = Environment.getExternalStorageDirectory() + File.separator + "HandCricket/Profile/profile_pic.png";
        if (new File(imagepath).exists()) {
            pic.setImageBitmap(BitmapFactory.decodeFile(imagepath));
        }
        relative=findViewById(R.id.screentocapture);
        floatingActionButton=findViewById(R.id.shareachive);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextactivity=true;
                hide.setVisibility(View.VISIBLE);
                // Posting defers the capture until this click handler has returned, so it runs in
                // a later message on the UI thread with the label already set visible; INVISIBLE
                // keeps its layout space, so the measured size is the same either way.
                relative.post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap=capture(relative);
                        try {
                            if(bitmap!=null){
                                saveimage(bitmap);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            bitmap=null;
                        }
                        // Nothing is shared when capture returned null or saving threw.
                        if(bitmap==null){
                            nextactivity=false;
                            hide.setVisibility(View.INVISIBLE);
                            Toast.makeText(Achievements.this,"Could not save the picture to share",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This path must match the file saveimage writes, since the share refers
                        // to it only by location.
                        sharethis=new File(Environment.getExternalStorageDirectory()+File.separator+"HandCricket/Achievements/achievement.png");
                        Intent intent=new Intent(Intent.ACTION_SEND);
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(sharethis));
                        startActivity(Intent.createChooser(intent,"Share using.."));
                        // The chooser starts asynchronously, so the label is hidden right after
                        // the request, not after the share completes.
                        hide.setVisibility(View.INVISIBLE);
                    }
                });

            }
        });

        ach=findViewById(R.id.achtext);
        sing=findViewById(R.id.singleachivheader);
        name=findViewById(R.id.achiname);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/app_font.ttf");
        ach.setTypeface(typeface);
        sing.setTypeface(typeface);


        // Shows the stored name, or Name when none is saved.
        name.setText(HomeScreen.prefs.getString("name","Name"));
    }
    /**
     * Draws the layout at its measured size into a new ARGB bitmap. Returns null for a null
     * layout, and also when createBitmap throws, for example when width or height is still zero.
     */
    public static Bitmap capture(RelativeLayout relativeLayout) {
        Bitmap screenshot=null;
        if (relativeLayout!= null) {
            try {

                int width = relativeLayout.getMeasuredWidth();
                int height = relativeLayout.getMeasuredHeight();

                screenshot = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(screenshot);
                relativeLayout.draw(c);

            } catch (Exception e) {
                Log.d("Screenshoactivity", "failed to save screenshot because : " + e.getMessage());
            }
        }

        return screenshot;
    }

    /**
     * Compresses the whole image to PNG in memory, where the quality of 100 has no effect since
     * PNG is lossless, then writes it to achievement.png. Any earlier file is replaced, because
     * createNewFile does nothing when the file exists and the stream truncates it. The result of
     * mkdirs is not checked, so a missing folder surfaces as an IOException from the stream.
     */
    public static void saveimage(Bitmap bitmap) throws IOException {
        File dir2 = new File(Environment.getExternalStorageDirectory() + File.separator + "HandCricket/Achievements/");
        if (!dir2.exists()) {
            dir2.mkdirs();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "HandCricket/Achievements/achievement.png");
        destination.createNewFile();
        FileOutputStream fo = new FileOutputStream(destination);
        try {
            fo.write(byteArrayOutputStream.toByteArray());
        } finally {
            fo.close();
        }
    }
    /**
     * Records one finished match. A res of 1 counts a win, 0 a loss, and any other value counts
     * only as played. mxwick picks the high-score slot from 0, 3, 5 or 10, and any other value
     * updates none.
     */
    public static void setachievements(int score,int res,int mxwick){
        achieved_items achieved_items=new achieved_items();
        achieved_items.total_played=HomeScreen.prefs.getInt("totalplayed",0);
        achieved_items.total_won=HomeScreen.prefs.getInt("totalwon",0);
        achieved_items.total_lost=HomeScreen.prefs.getInt("totallost",0);
        achieved_items.high_test=HomeScreen.prefs.getInt("highintest",0);
        achieved_items.high_three=HomeScreen.prefs.getInt("highinthree",0);
        achieved_items.high_five=HomeScreen.prefs.getInt("highinfive",0);
        achieved_items.high_ten=HomeScreen.prefs.getInt("highinten",0);
        achieved_items.win_per=HomeScreen.prefs.getFloat("percentagewin",0.0f);
        achieved_items.performance=HomeScreen.prefs.getString("performancestring","N/A");
        achieved_items.rating=HomeScreen.prefs.getInt("playerrating",0);
        // Played is incremented before the division below, so the divisor is at least 1 and the
        // win rate never divides by zero.
        achieved_items.total_played=achieved_items.total_played+1;
        HomeScreen.editor.putInt("totalplayed",achieved_items.total_played);
        if(res==1){
            achieved_items.total_won=achieved_items.total_won+1;
        }
        HomeScreen.editor.putInt("totalwon",achieved_items.total_won);
        if(res==0){
            achieved_items.total_lost=achieved_items.total_lost+1;
        }
        HomeScreen.editor.putInt("totallost",achieved_items.total_lost);
        switch (mxwick){
            case 0:
                // A score equal to the current best does not replace it.
                if(score>achieved_items.high_test){
                    HomeScreen.editor.putInt("highintest",score);
                }
                break;
            case 3:
                if(score>achieved_items.high_three){
                    HomeScreen.editor.putInt("highinthree",score);
                }
                break;
            case 5:
                if(score>achieved_items.high_five){
                    HomeScreen.editor.putInt("highinfive",score);
                }
                break;
            case 10:
                if(score>achieved_items.high_ten){
                    HomeScreen.editor.putInt("highinten",score);
                }
                break;

        }
        int rating=1;
        // Example: 7 won of 10 played gives 70.0, which is above 60 but not 80, so Good with 4
        // stars; exactly 80 also falls to Good because each test is strict.
        float win_per=((float)achieved_items.total_won/achieved_items.total_played)*100;
        HomeScreen.editor.putFloat("percentagewin",win_per);
        String performance;
        if(win_per>80){
            performance="Excellent";
            rating=5;
        }
        else if(win_per>60){
            performance="Good";
            rating=4;
        }
        else if(win_per>40){
            performance="Average";
            rating=3;
        }
        else if (win_per>20){
            performance="Poor";
            rating=2;
        }
        else {
            // Rating keeps its starting value of 1 here.
            performance="Very poor";
        }
        HomeScreen.editor.putString("performancestring",performance);
        HomeScreen.editor.putInt("playerrating",rating);
        // commit writes the preferences synchronously on the calling thread.
        HomeScreen.editor.commit();
    }
    private void display_achievements(){
        achieved_items achieved_items = new achieved_items();
        achieved_items.total_played = HomeScreen.prefs.getInt("totalplayed", 0);
        achieved_items.total_won = HomeScreen.prefs.getInt("totalwon", 0);
        achieved_items.total_lost = HomeScreen.prefs.getInt("totallost", 0);
        achieved_items.high_test = HomeScreen.prefs.getInt("highintest", 0);
        achieved_items.high_three = HomeScreen.prefs.getInt("highinthree",0);
        achieved_items.high_five = HomeScreen.prefs.getInt("highinfive",0);
        achieved_items.high_ten = HomeScreen.prefs.getInt("highinten",0);
        achieved_items.win_per=HomeScreen.prefs.getFloat("percentagewin",0);
        achieved_items.performance=HomeScreen.prefs.getString("performancestring","N/A");
        achieved_items.rating=HomeScreen.prefs.getInt("playerrating",0);
        played.setText(String.valueOf(achieved_items.total_played));
        won.setText(String.valueOf(achieved_items.total_won));
        lost.setText(String.valueOf(achieved_items.total_lost));
        hstest.setText(String.valueOf(achieved_items.high_test));
        hsthree.setText(String.valueOf(achieved_items.high_three));
        hsfive.setText(String.valueOf(achieved_items.high_five));
        hsten.setText(String.valueOf(achieved_items.high_ten));
        // The stored percentage, label and rating are not shown; they are recomputed from the
        // counts with the same bands as setachievements. With no matches played, every one of
        // these fields shows N/A.
        if(achieved_items.total_played!=0){
            double per=((double)achieved_items.total_won/achieved_items.total_played)*100;
            // The ##.# pattern keeps at most one decimal and drops it when zero: 2 of 3 gives
            // 66.666… and shows 66.7 %, while 100 shows 100 %.
            perwinrate.setText(new DecimalFormat("##.#").format(per)+" %");
            String performance;
            int rating;
            if(per>80){
                performance="Excellent";
                rating=5;
            }
            else if(per>60){
                performance="Good";
                rating=4;
            }
            else if(per>40){
                performance="Average";
                rating=3;
            }
            else if (per>20){
                performance="Poor";
                rating=2;
            }
            else {
                performance="Very poor";
                rating=1;
            }

            perfstring.setText(performance);
            ratingstring.setText(String.valueOf(rating)+" star(s)");
        }

        else{
            String n="N/A";
            perwinrate.setText(n);
            perfstring.setText(n);
            ratingstring.setText(n);

        }


    }
    @Override
    protected void onStop() {
        super.onStop();
        // Music stops when leaving for outside the app, but not after a back press or during a
        // share.
        if (!nextactivity) {
            if (background_music_play.player != null && background_music_play.player.isPlaying()) {
                background_music_play.player.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each return so a sound setting changed on another screen takes effect; the
        // player is only restarted, never created here.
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
        // Set after the activity is finished but before onStop, so the music carries on into the
        // previous screen.
        nextactivity=true;
    }
}
