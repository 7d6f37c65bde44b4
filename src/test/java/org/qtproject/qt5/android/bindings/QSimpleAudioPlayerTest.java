/*
 * Robolectric tests that launch the activity named as the manifest's launcher, then drive a
 * QSimpleAudioPlayer against a shadowed MediaPlayer. Before each test, start sets up that
 * activity, whose onCreate loads the native library and records the running instance; it then
 * fixes the media info and builds the player and its shadow. Tests check the player's return
 * values and the volumes the shadow recorded.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.Surface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QSimpleAudioPlayerTest {

    Intent launcher;
    QtActivity activity;
    QSimpleAudioPlayer player;
    ShadowMediaPlayer shadow;

    /** Starts the app as a launcher does: the activity that the manifest names for MAIN/LAUNCHER. */
    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails the setup if the launcher class is not a QtActivity; setup() takes the
        // activity through onCreate, so the static instance is set before the player exists.
        activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(QtActivity.class), launcher).setup().get();
        // Every data source reports a 100 ms duration with no preparation delay, so setUrl can
        // succeed on any path the player accepts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        player = new QSimpleAudioPlayer();
        shadow = Shadows.shadowOf(player.m_mediaPlayer);
        // With EMULATE, a call made in the wrong state behaves as on a device rather than throwing
        // in the test.
        shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
    }

    @Test
    public void startsTheLauncher() {
        assertEquals(QtActivity.class.getName(), launcher.getComponent().getClassName());
        assertSame(activity, QtActivity.getQtActivityInstance());
    }

    @Test
    public void prepareExitFinishesTheActivity() {
        assertTrue(player.prepareExit());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void displayRotationIsInQuarterTurns() {
        Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Surface.ROTATION_90 is 1 and ROTATION_270 is 3, so the quarter-turn count equals the
        // constant.
        assertEquals(1, QSimpleAudioPlayer.getDisplayRotation());
        Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        assertEquals(3, QSimpleAudioPlayer.getDisplayRotation());
    }

    @Test
    public void playsABundledSound() {
        assertTrue(player.setUrl("beep.wav"));
        assertTrue(player.play());
        assertTrue(player.isPlaying());
        assertTrue(player.pause());
        assertFalse(player.isPlaying());
        assertTrue(player.stop());
        // A stopped player accepts a new URL again.
        assertTrue(player.setUrl("beep.wav"));
    }

    @Test
    public void aPathOutsideTheAssetsIsRefused() {
        assertFalse(player.setUrl("missing.wav"));
    }

    @Test
    public void setsVolumeOnlyFromNumbers() {
        assertTrue(player.setVolume("0.5", "0.25"));
        assertFalse(player.setVolume("loud", "1"));
        // The rejected "loud" call leaves the earlier 0.5 and 0.25 volumes in place.
        assertEquals(0.5f, shadow.getLeftVolume(), 0f);
        assertEquals(0.25f, shadow.getRightVolume(), 0f);
    }

    @Test
    public void aReleasedPlayerDoesNotPlay() {
        assertTrue(player.setUrl("beep.wav"));
        assertTrue(player.release());
        assertFalse(player.play());
        assertFalse(player.setUrl("beep.wav"));
    }

    @Test
    public void addsTwoNumbersInTheNativeLibrary() {
        assertEquals(5, QSimpleAudioPlayer.addTwoNumbers(2, 3));
        // -7 + 4 = -3 checks that negative operands add correctly.
        assertEquals(-3, QSimpleAudioPlayer.addTwoNumbers(-7, 4));
    }
}
