package in.calnoria.handcricket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * The match: one innings each for the player and the phone. Reads "typegame" (0 for a Test,
 * otherwise the overs a side), "tosswon" (1 when the player won the toss) and "choic" (1 when the
 * player bats first).
 */
public class game_screen extends AppCompatActivity implements View.OnClickListener {

    TextView tossinfo,yourscore,oppscore,target,lastball,status;
    Random random = new Random();
    int type;
    int maxwick;
    /**
     * Balls a side may face; 0 in a Test, which has no over limit.
     */
    int maxballs;
    /**
     * Index 0 holds the player's innings, 1 the phone's.
     */
    int[] runs = new int[2], wickets = new int[2], balls = new int[2];
    int batting;
    boolean chase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_screen);
        Intent intent = getIntent();
        type = intent.getIntExtra("typegame", 0);
        // A Test gives each side 10 wickets; an N over match gives N overs and N wickets.
        maxwick = (type == 0) ? 10 : type;
        maxballs = type * 6;
        batting = (intent.getIntExtra("choic", 1) == 1) ? 0 : 1;
        tossinfo = findViewById(R.id.tossinfo);
        yourscore = findViewById(R.id.yourscore);
        oppscore = findViewById(R.id.oppscore);
        target = findViewById(R.id.target);
        lastball = findViewById(R.id.lastball);
        status = findViewById(R.id.status);
        tossinfo.setText((intent.getIntExtra("tosswon", 0) == 1 ? "You won the toss" : "You lost the toss")
                + (batting == 0 ? ", you bat first" : ", you bowl first"));
        int[] numbers = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        for (int id : numbers) {
            findViewById(id).setOnClickListener(this);
        }
        status.setText(batting == 0 ? "You are batting" : "You are bowling");
        showscore();
    }

    @Override
    public void onClick(View v) {
        HomeScreen.click.start();
        play(Integer.parseInt(((Button) v).getText().toString()));
    }

    /**
     * Plays one ball: equal numbers take a wicket, otherwise the batting side scores its own
     * number.
     */
    void play(int mine) {
        int phone = random.nextInt(6) + 1;
        int bat = batting;
        balls[bat]++;
        if (mine == phone) {
            wickets[bat]++;
        }
        else {
            runs[bat] += (bat == 0) ? mine : phone;
        }
        lastball.setText("You : " + mine + "    Phone : " + phone);
        String note = (mine == phone) ? "Out! " : "";
        boolean allout = wickets[bat] == maxwick || balls[bat] == maxballs;
        if (chase && runs[bat] > runs[1 - bat]) {
            result(bat);
        }
        else if (chase && allout) {
            result(runs[0] == runs[1] ? 2 : 1 - bat);
        }
        else {
            if (allout) {
                chase = true;
                batting = 1 - bat;
                note = note + "Innings over. ";
            }
            status.setText(note + (batting == 0 ? "You are batting" : "You are bowling"));
        }
        showscore();
    }

    private void showscore() {
        yourscore.setText("You : " + score(0));
        oppscore.setText("Phone : " + score(1));
        target.setText(chase ? "Target : " + (runs[1 - batting] + 1) : "");
    }

    private String score(int side) {
        String played = (type == 0) ? balls[side] + " balls" : balls[side] / 6 + "." + balls[side] % 6 + " overs";
        return runs[side] + "/" + wickets[side] + " (" + played + ")";
    }

    /**
     * Records the match once and offers a new game or the home menu. winner is 0 for the player,
     * 1 for the phone and 2 for a tie.
     */
    private void result(int winner) {
        int res = (winner == 0) ? 1 : (winner == 1) ? 0 : 2;
        Achievements.setachievements(runs[0], res, type);
        String text = (res == 1) ? "You won!" : (res == 0) ? "You lost!" : "Match tied!";
        status.setText(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(text);
        builder.setMessage("You : " + score(0) + "\nPhone : " + score(1));
        builder.setCancelable(false);
        builder.setPositiveButton("New game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeScreen.click.start();
                // Keeps the toss screen open once when this screen finishes.
                toss.new_game = 1;
                finish();
            }
        });
        builder.setNegativeButton("Home", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeScreen.click.start();
                // toss and type_selection close themselves on restart, back to the home menu.
                finish();
            }
        });
        builder.show();
    }
}
