package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets app time pass on the paused main looper while background threads (the config download) run. */
public final class AppClock {
    private AppClock() {
    }

    /** Runs the main looper in 100 ms steps until done holds; fails after maxMillis of app time. */
    public static void runUntil(BooleanSupplier done, long maxMillis) {
        for (long t = 0; !done.getAsBoolean(); t += 100) {
            if (t > maxMillis)
                throw new AssertionError("not reached within " + maxMillis + " ms of app time");
            pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Turns System.exit into an ExitTrapped exception, so a test sees the exit and lives on. */
    @SuppressWarnings("removal")
    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    @SuppressWarnings("removal")
    public static void allowExit() {
        System.setSecurityManager(null);
    }

    public static final class ExitTrapped extends SecurityException {
        public final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }
}
