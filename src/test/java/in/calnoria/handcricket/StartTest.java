/*
 * Starts the app from its launcher activity and checks the home menu and the background tune under
 * Robolectric. start follows the launcher to HomeScreen, next taps a button and builds the screen
 * it started, and text reads a TextView; MatchTest and ProfileTest use next and text too. The tune
 * is the static background_music_play.player, so each test clears it first. The tests then follow
 * it through HomeScreen's sound toggle, onResume and onStop.
 */
package in.calnoria.handcricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, the home menu and the background tune. startsAtHomeMenu is the README's start
 * command: it reports the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void sounds() {
        // The host's part: Robolectric plays no real sound files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // With no player left over, HomeScreen.playtune must make a new one, so isPlaying reflects
        // this test only.
        background_music_play.player = null;
    }

    /**
     * Starts the manifest's launcher activity as a phone would and follows it to the home menu.
     */
    static HomeScreen start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test starts the activity a phone
        // would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        assertEquals(splash_screen.class, launcher);
        TextView title = splash.get().findViewById(R.id.titletext);
        // A typeface other than the default shows the splash title was given its own font.
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
        Intent next = null;
        // Polls in real time, 50 ms at a time up to 100 times, about five seconds, for the splash
        // to start its next screen.
        for (int wait = 0; next == null && wait < 100; wait++) {
            Thread.sleep(50);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        // Once it has moved on, the splash is expected to finish when brought back.
        splash.pause().stop().restart();
        assertTrue(splash.get().isFinishing());
        System.out.println("Started " + launcher.getSimpleName() + ", reached " + home.getClass().getSimpleName());
        return home;
    }

    /**
     * Taps the button and starts the screen that it asked for, which must be the given one.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        System.out.println(from.getClass().getSimpleName() + " opens " + screen.getSimpleName());
        // setup runs create, start and resume, so the returned screen has already run onResume.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void startsAtHomeMenu() throws Exception {
        HomeScreen home = start();
        // soundsetting defaults to 1, so HomeScreen.onResume has started the tune.
        assertTrue(background_music_play.player.isPlaying());
        // The flag is set true here so the play tap can be seen to clear it.
        type_selection.nextactivity = true;
        next(home, R.id.playbtn, type_selection.class);
        assertFalse(type_selection.nextactivity);
        next(home, R.id.profilebtn, player_profile.class);
        next(home, R.id.aboutdevbtn, AboutDev.class);
        home.findViewById(R.id.aboutgamebtn).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.homeframe) instanceof AboutGame);
        System.out.println("HomeScreen shows AboutGame");
        // Back pops the AboutGame transaction, leaving homeframe empty.
        home.onBackPressed();
        shadowOf(home.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.homeframe));
    }

    @Test
    public void soundControlSavesSettingAndSwitchesTune() throws Exception {
        HomeScreen home = start();
        // The toggle starts checked because soundsetting is 1, so this tap turns it off, saves 0
        // and stops the tune.
        home.findViewById(R.id.soundbtn).performClick();
        assertEquals(0, home.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("soundsetting", 1));
        assertFalse(background_music_play.player.isPlaying());
        Robolectric.buildActivity(AboutDev.class).setup();
        // A screen opened with sound off is expected not to start the tune.
        assertFalse(background_music_play.player.isPlaying());
        home.findViewById(R.id.soundbtn).performClick();
        assertEquals(1, home.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("soundsetting", 0));
        // Turning sound on makes a new player, since playtune finds the old one not playing.
        assertTrue(background_music_play.player.isPlaying());
    }

    @Test
    public void tuneKeepsAcrossScreensAndStopsWhenAppIsLeft() throws Exception {
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        // Opening AboutDev sets nextactivity, so HomeScreen.onStop leaves the tune playing.
        home.get().findViewById(R.id.aboutdevbtn).performClick();
        home.pause().stop();
        ActivityController<AboutDev> about = Robolectric.buildActivity(AboutDev.class).setup();
        assertTrue(background_music_play.player.isPlaying());
        about.pause().stop();
        // AboutDev stopping with no next screen is expected to stop the tune, and resuming it to
        // start the tune again.
        assertFalse(background_music_play.player.isPlaying());
        about.restart().start().resume();
        assertTrue(background_music_play.player.isPlaying());
    }
}
