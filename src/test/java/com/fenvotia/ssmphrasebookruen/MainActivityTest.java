/*
 * Drives the main screen through Launch.main, which starts the app from its launcher intent and
 * waits until the category list has an adapter, then checks the list's rows, where each drawer
 * item leads, the rate prompt and the copying of the bundled database. Several tests start
 * MainActivity more than once, and what carries from one start to the next lives in the shared
 * preferences file "FenvotiaRuEnapp" and in the database file "phrasebook_db". The rate test seeds
 * the preferences before a start and reads them afterwards. The database test edits the file
 * between starts.
 */
package com.fenvotia.ssmphrasebookruen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartListsCategoriesWithTheirIds() throws Exception {
        ListView list = Launch.main().findViewById(R.id.listcategory);
        assertEquals(4, list.getAdapter().getCount());
        // Passing a null convert view makes the adapter build a fresh row, the same way Launch.row
        // does.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(2, row.getId());
        assertEquals("В ресторане", Launch.text(row, R.id.txtCategory));
        ImageView picture = row.findViewById(R.id.imageCategory);
        assertEquals(R.drawable.imgcat2, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndStoreLinks() throws Exception {
        // Every item is fired on the same main screen, and each started intent is read straight
        // after its action, so each check sees the screen that item opened.
        MainActivity main = Launch.main();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_learnwords, R.id.nav_iverbs, R.id.nav_test, R.id.nav_spelling,
                R.id.nav_favorites, R.id.nav_search, R.id.nav_manage};
        Class<?>[] screens = {ActivityShowWords.class, ActivityIrreguralv.class, ActivityTest.class,
                ActivitySpelling.class, ActivityFavorites.class, ActivitySearch.class, ActivitySettings.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Share, rate and other apps start no screen of the app: share sends an ACTION_SEND text
        // that ends with the store page path for this package, and the other two open market
        // links.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.fenvotia.ssmphrasebookruen"));

        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=com.fenvotia.ssmphrasebookruen",
                shadowOf(main).getNextStartedActivity().getDataString());

        menu.performIdentifierAction(R.id.nav_otherapps, 0);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void rateDialogAfterFifteenLaunchesAndThreeDays() throws Exception {
        SharedPreferences prefs = Launch.app().getSharedPreferences("FenvotiaRuEnapp", 0);
        // Four days in milliseconds: 4 * 24 * 60 * 60 * 1000 = 345,600,000, which is past the
        // three days the dialog waits for.
        long fourDays = 4L * 24 * 60 * 60 * 1000;
        prefs.edit().putLong("launch_count", 13).putLong("date_firstlaunch", System.currentTimeMillis() - fourDays).commit();
        Launch.main();
        assertNull("no dialog on the 14th launch", ShadowDialog.getLatestDialog());

        Launch.main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Besides closing the dialog, this button sets launch_count back to 0, so the prompt waits
        // for a new run of launches.
        dialogButton(dialog, 2).performClick(); // "remind me later"
        assertEquals(0, prefs.getLong("launch_count", -1));
        assertFalse(dialog.isShowing());

        // Seeding 14 makes this start the fifteenth, so the dialog shows at once. Its button at
        // index 1 stores dontshowagain and opens the store page.
        prefs.edit().putLong("launch_count", 14).putLong("date_firstlaunch", System.currentTimeMillis() - fourDays).commit();
        MainActivity main = Launch.main();
        dialogButton(ShadowDialog.getLatestDialog(), 1).performClick(); // "rate"
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertEquals("market://details?id=com.fenvotia.ssmphrasebookruen",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Clearing the shadow's record makes the null check below see only dialogs from the next
        // start. Without it, the earlier dialog would still be returned.
        ShadowDialog.reset();
        Launch.main();
        assertNull("never asks again after rating", ShadowDialog.getLatestDialog());
    }

    @Test
    public void databaseIsCopiedAgainOnlyWhenItsVersionIsOlder() throws Exception {
        Launch.main();
        String path = Launch.app().getDatabasePath("phrasebook_db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM p1 WHERE cat_id = 4");
        db.close();
        assertEquals("a current file is kept", 3, categoriesOnStart());

        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        db.setVersion(2);
        db.close();
        assertEquals("an older file is replaced", 4, categoriesOnStart());
    }

    /**
     * Depends on the dialog's content holding one container whose direct children are the buttons.
     * Index 1 is the rate button and index 2 is the remind-later button.
     */
    private static View dialogButton(Dialog dialog, int index) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /**
     * Each call starts a new MainActivity and waits for its list, so the count shows what the
     * database file holds at that start.
     */
    private static int categoriesOnStart() throws InterruptedException {
        return ((ListView) Launch.main().findViewById(R.id.listcategory)).getAdapter().getCount();
    }
}
