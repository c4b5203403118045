/*
 * The toss screen. It labels the match type from the "type" extra and lets the user call heads or
 * tails. A progress dialog is shown for two seconds, and the toss is decided when it is dismissed.
 * The winner picks batting or bowling. A loser is told the opponent's choice, which a second
 * random draw decides. game_screen receives "typegame", "tosswon" and "choic" extras, where a
 * "choic" of 1 means the user bats first and 0 means the user bowls first.
 */
package in.calnoria.handcricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class toss extends AppCompatActivity {

    Intent startgame;
    Button head,tail;
    Random random = new Random();
    /**
     * 1 when the user's call matched the coin, otherwise 0.
     */
    int win;
    /**
     * 1 for heads and 0 for tails, compared against the parity of the random number.
     */
    int usercall;
    TextView typetext;
    /**
     * 0 is a test match, and 3, 5 and 10 are overs. A missing extra gives 1, which matches no
     * label, so the layout's own text stays.
     */
    int type;
    Intent gettype;
    boolean nextactivity = false;
    /**
     * Read in onRestart. A non-zero value keeps this screen once and is then reset to 0, while
     * zero finishes it.
     */
    public static int new_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toss);
        // The previous screen's click player is released before this screen makes its own.
        if (HomeScreen.click != null)
            HomeScreen.click.release();
        HomeScreen.click = MediaPlayer.create(this,R.raw.click);
        typetext = findViewById(R.id.tosstype);
        HomeScreen.prefs = getSharedPreferences("settings",
                MODE_PRIVATE);
        HomeScreen.soundval = HomeScreen.prefs.getInt("soundsetting", 1);
        gettype = getIntent();
        type = gettype.getIntExtra("type",1);
        if(type==0)
            typetext.setText("You selected : Test Match");
        if(type==3)
            typetext.setText("You selected : 3 over Match");
        if(type==5)
            typetext.setText("You selected : 5 overs Match");
        if(type==10)
            typetext.setText("You selected : 10 overs Match");
        // A single intent that collects the extras as the toss goes on and is started from
        // whichever dialog ends it.
        startgame = new Intent(toss.this,game_screen.class);
        startgame.putExtra("typegame",type);
        head = findViewById(R.id.heads);
        tail = findViewById(R.id.tails);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                usercall =1;
                tossres();
            }
        });
        tail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                usercall =0;
                tossres();
            }
        });



    }

    private void tossres(){

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Toss");
        dialog.setMessage("Flipping the coin");

        dialog.show();

        // A main-thread handler dismisses the dialog after 2000 ms. The listener below is attached
        // long before that. Cancelling with back also dismisses it, so the toss is then decided
        // early.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();

            }
        }, 2000);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // tossd lies in 54 to 788. For example, 57 is odd, so 57 % 2 is 1, and a heads
                // call (1) wins.
                int tossd = random.nextInt(735)+54;
                win = ((tossd % 2 == usercall) ? 1:0);
                startgame.putExtra("tosswon",win);
                if (win == 1){
                    selectandproceed();
                }
                else {
                    proceed();
                }

            }
        });




    }

    private void selectandproceed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("You Won the toss");
        builder.setMessage("Choose your option");
        // Not cancelable, so the user must choose batting or bowling before the game starts.
        builder.setCancelable(false);
        builder.setPositiveButton("Batting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeScreen.click.start();
                // Batting first is sent as 1, and bowling first below is sent as 0.
                startgame.putExtra("choic", 1);
                // The music is stopped only when the sound setting is on.
                if (HomeScreen.soundval == 1) {
                    background_music_play.player.stop();
                }
                startActivity(startgame);
            }
        });
        builder.setNegativeButton("Bowling", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeScreen.click.start();
                startgame.putExtra("choic", 0);
                if (HomeScreen.soundval == 1) {
                    background_music_play.player.stop();
                }
                startActivity(startgame);

            }
        });


       builder.show();
    }

    private void proceed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("You lost the toss");
        // A new draw decides the opponent's choice. If its parity equals the user's call, the
        // opponent bats, so the user's "choic" is 0. For example, a tails call (0) and tossd 100
        // give an even number, so the opponent bats.
        int tossd = random.nextInt(735)+54;
        win = ((tossd % 2 == usercall) ? 1:0);
        if(win==1){
            builder.setMessage("Opponent elected to Bat first");
            startgame.putExtra("choic", 0);
        }
        else {
            builder.setMessage("Opponent elected to Bowl first");
            startgame.putExtra("choic", 1);
        }
        builder.setCancelable(false);
        builder.setNeutralButton("OK, Let's Start the game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeScreen.click.start();
                if (HomeScreen.soundval == 1) {
                    background_music_play.player.stop();
                }
                startActivity(startgame);

            }
        });
        builder.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        nextactivity = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set so that onStop does not stop the music when this screen finishes or is shown again.
        nextactivity = true;
        if (new_game == 0) {
            finish();
        }
        else {
            new_game = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The inner if is the whole body. The music stops only when the app is left and not when
        // moving between its screens.
        if(!nextactivity)
        if (background_music_play.player != null) {
            if (background_music_play.player.isPlaying()) {
                background_music_play.player.stop();
            }
        }
    }

}
