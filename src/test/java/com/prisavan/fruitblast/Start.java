package com.prisavan.fruitblast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start in its host here: FruitBlast under Robolectric, with the stand-ins of stubs/,
 * taken through create, start, resume, pause, stop and destroy, printing what it did.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Every log line is printed as it is written.
        ShadowLog.stream = System.out;
        ActivityController<FruitBlast> game = Robolectric.buildActivity(FruitBlast.class);
        step("create", game::create);
        step("start", game::start);
        step("resume", game::resume);
        step("pause", game::pause);
        step("stop", game::stop);
        step("destroy", game::destroy);
    }

    /**
     * Idling after each call runs the work that call posted, so its logs print under that step's
     * heading.
     */
    private static void step(String name, Runnable step) {
        System.out.println("== FruitBlast " + name);
        step.run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
