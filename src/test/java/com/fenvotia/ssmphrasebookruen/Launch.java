package com.fenvotia.ssmphrasebookruen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and follows the screens it opens. */
final class Launch {
    private static final List<MediaPlayer> players = new ArrayList<>();

    private Launch() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MainActivity from the launcher intent, once its worker has copied the database and listed the categories. */
    static MainActivity main() throws InterruptedException {
        knowMedia();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return listed(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
    }

    /** The main screen once its worker has copied the database and listed the categories. */
    static MainActivity listed(MainActivity main) throws InterruptedException {
        ListView list = main.findViewById(R.id.listcategory);
        waitFor(() -> list.getAdapter() != null);
        return main;
    }

    /** Idles the main looper until the condition holds, for work that a worker thread posts. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("waited for the screen's data", condition.getAsBoolean());
    }

    /** Robolectric's MediaPlayer knows every clip as half a second long; the players it creates are kept. */
    private static void knowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The raw resource that the last created player is playing. */
    static int playingRaw() {
        MediaPlayer last = players.get(players.size() - 1);
        assertTrue("clip playing", last.isPlaying());
        return shadowOf(last).getSourceResId();
    }

    static int raw(String name) {
        return app().getResources().getIdentifier(name, "raw", app().getPackageName());
    }

    /** Builds and shows the screen the given activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Picks a drawer item of the main screen and shows the screen it opens. */
    static <T extends Activity> T drawer(MainActivity main, int item, Class<T> screen) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(main, screen);
    }

    /** Taps the category row at the position and shows its phrases. */
    static ActivityItem category(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.listcategory);
        shadowOf(list).performItemClick(position);
        return next(main, ActivityItem.class);
    }

    /** A finger's tap: a disabled view takes it without a click. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The row's button with this word; the adapters renumber their buttons' ids. */
    static View button(View row, String word) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(word, 1, found.size());
        return found.get(0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
