/*
 * Drives the match screens under Robolectric, from the match type and toss through a full game and
 * its saved record, then the single rules of game_screen.play. Each test starts from a set-up
 * HomeScreen, whose statics prefs and click the other screens use. The shared Draw random is put
 * into toss or game_screen after setup, so the phone's number is fixed. Helpers build a game
 * straight from its extras and play one number many times. They also tap a toss button or a dialog
 * button, then run the main looper so the queued work is done before the asserts.
 */
package in.calnoria.handcricket;

import static in.calnoria.handcricket.StartTest.next;
import static in.calnoria.handcricket.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Match type, toss, the match and its record, then the rules the match rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * Draws the set value every time: the phone shows value + 1.
     */
    static class Draw extends Random {
        /**
         * nextInt returns this whatever the bound; game_screen adds 1, so 0 makes the phone show 1
         * and 5 makes it show 6.
         */
        int value;

        @Override
        public int nextInt(int bound) {
            return value;
        }
    }

    Draw draw = new Draw();
    HomeScreen home;
    SharedPreferences prefs;

    @Before
    public void home() {
        // Empty media info for every sound source lets MediaPlayer.create in HomeScreen work
        // without real sound files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // These are the preferences HomeScreen opened, which setachievements is expected to write
        // into.
        prefs = HomeScreen.prefs;
        // new_game is static and a New game tap sets it, so it is cleared here to keep one test
        // from changing the next.
        toss.new_game = 0;
    }

    game_screen game(int type, int choic) {
        // No "tosswon" is passed, so game_screen reads 0; choic 1 makes the player bat first, 0
        // makes the phone bat.
        game_screen game = Robolectric.buildActivity(game_screen.class,
                new Intent().putExtra("typegame", type).putExtra("choic", choic)).setup().get();
        // Swapping it in after setup is enough, because game_screen draws only inside play.
        game.random = draw;
        return game;
    }

    void play(game_screen game, int number, int balls) {
        for (int ball = 0; ball < balls; ball++) {
            game.play(number);
        }
    }

    static AlertDialog toss(toss screen, int button) {
        screen.findViewById(button).performClick();
        // Moves the main looper clock on two seconds, so work the tap posted with a delay of up to
        // that long runs and its dialog exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void choose(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click queued, such as a started activity or a finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void matchTypePassesItsOversToTheToss() {
        type_selection types = next(home, R.id.playbtn, type_selection.class).get();
        int[][] buttons = {{R.id.testbtn, 0}, {R.id.over3, 3}, {R.id.over5, 5}, {R.id.over10, 10}};
        for (int[] button : buttons) {
            toss screen = next(types, button[0], toss.class).get();
            // Each button is expected to start the toss with its overs in "type", 0 for the Test.
            assertEquals(button[1], screen.getIntent().getIntExtra("type", -1));
        }
        assertEquals("You selected : 5 overs Match", text(next(types, R.id.over5, toss.class).get(), R.id.tosstype));
    }

    @Test
    public void tossWonOrLostStartsTheMatch() {
        toss screen = next(next(home, R.id.playbtn, type_selection.class).get(), R.id.over3, toss.class).get();
        screen.random = draw;
        draw.value = 1;
        // The draw is 55, odd: heads wins, tails loses and the opponent then bowls.
        AlertDialog won = toss(screen, R.id.heads);
        assertEquals("You Won the toss", shadowOf(won).getTitle());
        choose(won, DialogInterface.BUTTON_NEGATIVE);
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(game_screen.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("typegame", -1));
        assertEquals(1, game.getIntExtra("tosswon", -1));
        assertEquals(0, game.getIntExtra("choic", -1));
        // By the time the match starts, the tune is expected to have stopped.
        assertFalse(background_music_play.player.isPlaying());
        AlertDialog lost = toss(screen, R.id.tails);
        assertEquals("Opponent elected to Bowl first", shadowOf(lost).getMessage());
        // The phone bowling first means the player bats, so choic is 1.
        choose(lost, DialogInterface.BUTTON_NEUTRAL);
        game = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, game.getIntExtra("tosswon", -1));
        assertEquals(1, game.getIntExtra("choic", -1));
    }

    @Test
    public void matchPlaysToAResultAndANewGameKeepsTheToss() {
        ActivityController<type_selection> types = next(home, R.id.playbtn, type_selection.class);
        ActivityController<toss> screen = next(types.get(), R.id.over3, toss.class);
        screen.get().random = draw;
        draw.value = 1;
        choose(toss(screen.get(), R.id.heads), DialogInterface.BUTTON_POSITIVE);
        game_screen game = Robolectric.buildActivity(game_screen.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        assertEquals("You won the toss, you bat first", text(game, R.id.tossinfo));
        game.random = draw;
        draw.value = 0;
        // The phone shows 1, so eighteen sixes make 108 with no wicket; the 18th ball reaches
        // maxballs 18 and the target is 108 + 1.
        for (int ball = 0; ball < 18; ball++) {
            game.findViewById(R.id.six).performClick();
        }
        assertEquals("You : 108/0 (3.0 overs)", text(game, R.id.yourscore));
        assertEquals("Target : 109", text(game, R.id.target));
        // Each 1 meets the phone's 1, so three balls take all 3 wickets at 0 runs; play then calls
        // result(0), a win for the player.
        for (int ball = 0; ball < 3; ball++) {
            game.findViewById(R.id.one).performClick();
        }
        assertEquals("You : 1    Phone : 1", text(game, R.id.lastball));
        assertEquals("Phone : 0/3 (0.3 overs)", text(game, R.id.oppscore));
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You won!", shadowOf(end).getTitle());
        choose(end, DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        // New game set new_game to 1, so the first restart of the toss screen is expected to keep
        // it open.
        screen.pause().stop().restart();
        assertFalse(screen.get().isFinishing());
        // Home leaves new_game at 0, so the toss and the match type close on the way back.
        screen.pause().stop().restart();
        assertTrue(screen.get().isFinishing());
        types.pause().stop().restart();
        assertTrue(types.get().isFinishing());
    }

    @Test
    public void matchEndRecordsTheResultOnce() {
        draw.value = 5;
        game_screen game = game(5, 0);
        // The phone shows 6 and bats first. Three 1s give it 18, and five 6s take its 5 wickets.
        // The player scores 3 off one ball, then loses 5 wickets, ending on 3 against 18.
        play(game, 1, 3);
        play(game, 6, 5);
        play(game, 3, 1);
        play(game, 6, 5);
        assertEquals("You lost!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // One result is one record, with the player's 3 as the five over high score.
        assertEquals(1, prefs.getInt("totalplayed", 0));
        assertEquals(1, prefs.getInt("totallost", 0));
        assertEquals(0, prefs.getInt("totalwon", -1));
        assertEquals(3, prefs.getInt("highinfive", 0));
        assertEquals("Very poor", prefs.getString("performancestring", ""));
        assertEquals(1, prefs.getInt("playerrating", 0));
        choose(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        // The Home button leaves new_game as it was.
        assertEquals(0, toss.new_game);
    }

    @Test
    public void equalNumbersTakeAWicketElseTheBattingSideScoresItsOwnNumber() {
        draw.value = 1;
        game_screen batting = game(3, 1);
        // The phone shows 2: the player's 2 equals it and is out, and the 5 scores 5.
        batting.play(2);
        batting.play(5);
        assertEquals("You : 5/1 (0.2 overs)", text(batting, R.id.yourscore));
        game_screen bowling = game(3, 0);
        // With the phone batting, its own 2 is scored, not the player's 5.
        bowling.play(5);
        assertEquals("Phone : 2/0 (0.1 overs)", text(bowling, R.id.oppscore));
    }

    @Test
    public void oversOrWicketsEndAnInningsButATestHasNoOverLimit() {
        draw.value = 0;
        game_screen overs = game(3, 1);
        // Against the phone's 1, every 2 scores: 17 balls make 34 and the innings goes on, and the
        // 18th makes 36 and ends it.
        play(overs, 2, 17);
        assertEquals("", text(overs, R.id.target));
        overs.play(2);
        assertEquals("Target : 37", text(overs, R.id.target));
        game_screen wickets = game(5, 1);
        // Every 1 is a wicket, and the fifth reaches maxwick 5, ending the innings at 0.
        play(wickets, 1, 4);
        assertEquals("", text(wickets, R.id.target));
        wickets.play(1);
        assertEquals("Target : 1", text(wickets, R.id.target));
        game_screen test = game(0, 1);
        // maxballs is 0 in a Test and balls counts from 1, so 100 balls never end the innings;
        // only ten wickets do.
        play(test, 2, 100);
        assertEquals("", text(test, R.id.target));
        assertEquals("You : 200/0 (100 balls)", text(test, R.id.yourscore));
        play(test, 1, 10);
        assertEquals("Target : 201", text(test, R.id.target));
    }

    @Test
    public void chaseEndsOncePastTheFirstScoreAndATieCountsAsPlayedOnly() {
        draw.value = 1;
        game_screen chase = game(3, 0);
        // The phone, showing 2, scores 2 off the player's 3; then three 1s against its 1 take its
        // 3 wickets, leaving a chase of 3.
        chase.play(3);
        draw.value = 0;
        play(chase, 1, 3);
        // A 2 only levels the score and the innings is not over, so the match goes on.
        chase.play(2);
        assertEquals("Target : 3", text(chase, R.id.target));
        chase.play(2);
        assertEquals("You won!", text(chase, R.id.status));
        game_screen tie = game(3, 1);
        // The player is out for 0 in three balls, then the phone too, and equal runs give
        // result(2).
        play(tie, 1, 6);
        assertEquals("Match tied!", text(tie, R.id.status));
        // These counts include the chase won above; the tie adds to played but to neither won nor
        // lost.
        assertEquals(2, prefs.getInt("totalplayed", 0));
        assertEquals(1, prefs.getInt("totalwon", 0));
        assertEquals(0, prefs.getInt("totallost", -1));
    }
}
