/*
 * Exercises two app helpers: CrashHandler writing a crash file into the app's files directory, and
 * BgmPlayer starting and pausing its MediaPlayer. The crash test also quits any looper created
 * during the call.
 */
package drink.water.keep.health.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CrashAndSoundTest {

    @Test
    public void crashHandlerWritesTheCrashFile() throws Exception {
        // Copied before the crash so loopers created by the handler can be told apart afterwards.
        Collection<Looper> before = new ArrayList<>(ShadowLooper.getAllLoopers());
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Only files whose names start with crash_ count, and exactly one is expected.
        File[] files = RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.startsWith("crash_"));
        assertEquals(1, files.length);
        String log = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        // The file begins with a # followed by the exception message.
        assertTrue(log.startsWith("#boom"));
        assertTrue(log.contains("IllegalStateException"));
        // ends the looper the handler's toast thread runs, which would outlive the test
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (!before.contains(looper)) {
                looper.quitSafely();
            }
        }
    }

    @Test
    public void backgroundMusicPlaysAndPauses() {
        // Robolectric's ShadowMediaPlayer needs media info for a data source; this gives every
        // source a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BgmPlayer player = new BgmPlayer(RuntimeEnvironment.getApplication());
        player.start();
        // Reads the player's mediaPlayer field directly, which is visible from this package.
        assertTrue(player.mediaPlayer.isPlaying());
        player.pause();
        assertFalse(player.mediaPlayer.isPlaying());
    }
}
