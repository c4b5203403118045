/*
 * Checks the profile side of the menu under Robolectric: the stats screen before and after
 * recorded matches, sharing the stats picture, and editing the name. It also covers picking a
 * profile picture, the Play Games button and the developer sheet. Each test starts from a set-up
 * HomeScreen, since other screens use its static prefs and click sound, and reaches player_profile
 * or AboutDev through its buttons. tap clicks a view and then runs the main looper, so dialogs,
 * toasts, fragments and started activities are in place before the asserts.
 */
package in.calnoria.handcricket;

import static in.calnoria.handcricket.StartTest.next;
import static in.calnoria.handcricket.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Profile, stats, sharing, Play Games and the about screens, with the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    HomeScreen home;

    @Before
    public void home() {
        // Empty media info for every sound source lets HomeScreen create its players without real
        // sound files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    player_profile profile() {
        player_profile profile = next(home, R.id.profilebtn, player_profile.class).get();
        // Runs the work the new screen queued, such as committing the fragment that is later found
        // at R.id.frame.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statsShowNotApplicableBeforeAnyMatchThenTheRecord() {
        Achievements stats = next(profile(), R.id.achieve, Achievements.class).get();
        assertEquals("0", text(stats, R.id.played));
        assertEquals("N/A", text(stats, R.id.perwinrate));
        assertEquals("N/A", text(stats, R.id.rateplay));
        assertEquals("Name", text(stats, R.id.achiname));
        // Four wins and one loss in ten over matches of 20 runs each: 4 of 5 is 80 %, and 20
        // becomes the ten over high score.
        int[] results = {1, 1, 1, 1, 0};
        for (int res : results) {
            Achievements.setachievements(20, res, 10);
        }
        // Exactly 80 % won is not above the bound of "Excellent".
        assertEquals(4, HomeScreen.prefs.getInt("playerrating", 0));
        // A new stats screen is built to read the record again, since the first one was built
        // before these matches.
        stats = Robolectric.buildActivity(Achievements.class).setup().get();
        assertEquals("5", text(stats, R.id.played));
        assertEquals("20", text(stats, R.id.hsten));
        assertEquals("80 %", text(stats, R.id.perwinrate));
        assertEquals("Good", text(stats, R.id.perfstring));
        assertEquals("4 star(s)", text(stats, R.id.rateplay));
    }

    @Test
    public void shareSavesTheStatsPictureAndOpensTheChooser() {
        Achievements stats = Robolectric.buildActivity(Achievements.class).setup().get();
        tap(stats, R.id.shareachive);
        // The picture is expected as a non-empty PNG under HandCricket/Achievements on external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HandCricket/Achievements/achievement.png").length() > 0);
        Intent chooser = shadowOf(stats).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The send intent inside the chooser carries that same file as its stream.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("achievement.png"));
    }

    @Test
    public void profileNameIsEditedAndAnEmptyOneRefused() {
        player_profile profile = profile();
        assertEquals("Enter your name", text(profile, R.id.namepro));
        // The first tap on fabuton is expected to open the name field and the second to save it.
        tap(profile, R.id.fabuton);
        ((EditText) profile.findViewById(R.id.nameedited)).setText("");
        tap(profile, R.id.fabuton);
        // An empty name is expected to give a toast and keep the old name.
        assertEquals("Name can not be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter your name", text(profile, R.id.namepro));
        tap(profile, R.id.fabuton);
        ((EditText) profile.findViewById(R.id.nameedited)).setText("Asha");
        tap(profile, R.id.fabuton);
        assertEquals("Asha", text(profile, R.id.namepro));
    }

    @Test
    public void pickedPictureIsSavedAndShownAndACancelledPickWarns() {
        player_profile profile = profile();
        tap(profile, R.id.fabuton);
        tap(profile, R.id.editdpbtn);
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A cancelled pick with no data is expected to give the error toast and save nothing.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There was some error selecting the DP."));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8 by 8 PNG is registered for the picked uri, so the content resolver hands back
        // bytes that decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        tap(profile, R.id.editdpbtn);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HandCricket/Profile/profile_pic.png").exists());
        // The saved picture is expected on the profile and also on a newly built stats screen.
        assertTrue(((ImageView) profile.findViewById(R.id.dppic)).getDrawable() instanceof BitmapDrawable);
        Achievements stats = Robolectric.buildActivity(Achievements.class).setup().get();
        assertTrue(((ImageView) stats.findViewById(R.id.picachiv)).getDrawable() instanceof BitmapDrawable);
        // Below API 19 the provider may answer the path query with no cursor at all.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        try {
            // Calls the fragment's result handler directly, with request code 100 and a uri for
            // which no stream was registered.
            profile.getSupportFragmentManager().findFragmentById(R.id.frame).onActivityResult(100,
                    Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures.example/2")));
        } finally {
            // Restoring the level in finally keeps the faked 18 from outlasting this call, even
            // when it throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The picture saved before is still expected at its path afterwards.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HandCricket/Profile/profile_pic.png").exists());
    }

    @Test
    public void playGamesButtonAsksForTheAchievementsScreen() {
        player_profile profile = profile();
        tap(profile, R.id.googleachieve);
        // The button is expected to start the Play Games achievements action for a result.
        assertEquals("com.google.android.gms.games.ACHIEVEMENTS",
                shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aboutDeveloperSheetOpensEachLink() {
        AboutDev about = next(home, R.id.aboutdevbtn, AboutDev.class).get();
        tap(about, R.id.fab);
        // The fab is expected to show a dialog that holds the link icons.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        int[] icons = {R.id.facebook, R.id.gplus, R.id.youtube, R.id.twitter, R.id.blogger};
        String[] hosts = {"facebook.com", "plus.google.com", "youtube.com", "twitter.com", "exampledev.example"};
        // Icons and hosts pair by index, and each tap should start one ACTION_VIEW to its host.
        for (int i = 0; i < icons.length; i++) {
            sheet.findViewById(icons[i]).performClick();
            Intent link = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(hosts[i], link.getData().getHost());
        }
    }
}
