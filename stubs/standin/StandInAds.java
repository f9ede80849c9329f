// Shared by the ad SDK stand-ins (vivo, Tencent, Pangle; no ad network here): every answer comes on
// the main looper, a shown video plays for VIDEO_MS (a splash counts down as long), and two
// switches that only tests set make the next load fail with a given code (for example 40019) or
// the next video be skipped.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

public final class StandInAds {
    public static final long VIDEO_MS = 5000;
    private static int nextLoadError = 0;
    private static boolean skipNextVideo = false;

    private StandInAds() {
    }

    /** Test switch: the next ad load fails with this code. */
    public static void failNextLoad(int code) {
        nextLoadError = code;
    }

    /** Test switch: the next video is closed before its end. */
    public static void skipNextVideo() {
        skipNextVideo = true;
    }

    /** Answers a load on the main looper: with a fill, or with the code that the switch holds. */
    public static void load(final Runnable filled, final IntConsumer failed) {
        post(() -> {
            int code = nextLoadError;
            nextLoadError = 0;
            if (code != 0)
                failed.accept(code);
            else
                filled.run();
        }, 0);
    }

    /** Plays a shown video: shown at once, ended after VIDEO_MS, told whether it was skipped. */
    public static void play(Runnable shown, Consumer<Boolean> ended) {
        final boolean skipped = skipNextVideo;
        skipNextVideo = false;
        post(shown, 0);
        post(() -> ended.accept(skipped), VIDEO_MS);
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
