/*
 * Follows a category from the main screen into ActivityItem and checks the phrase rows and their
 * copy, share, play and favourite buttons. It also covers the favourites and search screens and
 * the font-size and remember-position settings. Buttons are found by content description through
 * Launch.button, because the adapters renumber their ids. Clips are checked through the raw
 * resource of the last MediaPlayer created. A saved change is read back by opening the screen
 * again from the drawer or a category tap, so the check sees the stored state rather than the view
 * that was just clicked.
 */
package com.fenvotia.ssmphrasebookruen;

import static com.fenvotia.ssmphrasebookruen.Launch.button;
import static com.fenvotia.ssmphrasebookruen.Launch.row;
import static com.fenvotia.ssmphrasebookruen.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {

    @Test
    public void categoryTapOpensItsPhrasesUnderItsName() throws Exception {
        // The category at position 1 opens with its name as the activity title and five phrases.
        // Each row holds the English text in txtContent and the Russian text in txtContent2.
        ActivityItem item = Launch.category(Launch.main(), 1);
        assertEquals("В ресторане", item.getTitle().toString());
        ListView list = item.findViewById(R.id.listItem);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("The bill, please.", text(row(list, 3), R.id.txtContent));
        assertEquals("Счёт, пожалуйста.", text(row(list, 3), R.id.txtContent2));
    }

    @Test
    public void rowCopiesSharesAndPlaysItsPhrase() throws Exception {
        ActivityItem item = Launch.category(Launch.main(), 0);
        View row = row(item.findViewById(R.id.listItem), 1);

        button(row, "Копировать").performClick();
        ClipboardManager clip = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Good morning!\nДоброе утро!", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Скопировано в буфер", ShadowToast.getTextOfLatestToast());

        button(row, "Поделиться").performClick();
        Intent share = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Good morning!\nДоброе утро!", share.getStringExtra(Intent.EXTRA_TEXT));

        button(row, "Слушать").performClick();
        // The row at position 1 plays the clip that SsmGetVc.getVcPb gives for 2, one above its
        // position, which matches the category rows, where position 1 carries id 2.
        assertEquals(Launch.raw(new SsmGetVc().getVcPb(2)), Launch.playingRaw());

        // A clip that the player cannot open is skipped, with no crash.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // With the provider returning null, the shadow player has no media info for the source, so
        // the clip cannot be loaded. The test passes as long as this click throws nothing.
        button(row, "Слушать").performClick();
    }

    @Test
    public void favouritesListSavedPhrasesInSavedOrder() throws Exception {
        MainActivity main = Launch.main();
        ListView list = Launch.category(main, 0).findViewById(R.id.listItem);
        View third = button(row(list, 2), "Избранное");
        third.performClick();
        button(row(list, 0), "Избранное").performClick();
        // The same view that was clicked now shows the filled favourite icon, so the button
        // updates itself in place.
        assertEquals(R.drawable.ic_action_favorite_yes, shadowOf(third.getBackground()).getCreatedFromResId());

        ListView favourites = Launch.drawer(main, R.id.nav_favorites, ActivityFavorites.class)
                .findViewById(R.id.ListItemFavorites);
        assertEquals(2, favourites.getAdapter().getCount());
        assertEquals("Good evening!", text(row(favourites, 0), R.id.txtContent));
        assertEquals("Hello!", text(row(favourites, 1), R.id.txtContent));

        // Unmarking on the favourites screen changes the icon at once. Only the freshly opened
        // screen shows the row as gone, 2 entries down to 1.
        View off = button(row(favourites, 0), "Избранное");
        off.performClick();
        assertEquals(R.drawable.ic_action_favorite_no, shadowOf(off.getBackground()).getCreatedFromResId());
        favourites = Launch.drawer(main, R.id.nav_favorites, ActivityFavorites.class).findViewById(R.id.ListItemFavorites);
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Hello!", text(row(favourites, 0), R.id.txtContent));
    }

    @Test
    public void searchFindsPhrasesAndBlankInputOnlyToasts() throws Exception {
        ActivitySearch search = Launch.drawer(Launch.main(), R.id.nav_search, ActivitySearch.class);
        EditText input = search.findViewById(R.id.txtSearch);
        ListView list = search.findViewById(R.id.listItem);

        input.setText("   ");
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Введите текст поиска", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.progressWait).getVisibility());
        assertNull(list.getAdapter());

        input.setText("please");
        search.findViewById(R.id.btnSearch).performClick();
        // A real query runs on a worker, so Launch.waitFor idles the main looper until the adapter
        // is set. That gives 4 matches, and the progress bar is hidden again afterwards.
        Launch.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("A table for two, please.", text(row(list, 0), R.id.txtContent));
        assertEquals(View.GONE, search.findViewById(R.id.progressWait).getVisibility());
    }

    @Test
    public void fontSizesSetInSettingsAreUsedByTheLists() throws Exception {
        ActivitySettings settings = Launch.drawer(Launch.main(), R.id.nav_manage, ActivitySettings.class);
        release(settings.findViewById(R.id.seekBarCatSize), 60);
        release(settings.findViewById(R.id.seekBarItemSize), 10);
        assertEquals(35f, ((TextView) settings.findViewById(R.id.txtExampleItem)).getTextSize(), 0f);
        release(settings.findViewById(R.id.seekBarItemSize), 30);
        assertEquals(30f, ((TextView) settings.findViewById(R.id.txtExampleItem)).getTextSize(), 0f);

        // Going back from the settings starts a new MainActivity. Its category rows use 60 and the
        // phrase rows of a category opened from it use 30, so both sizes were stored.
        settings.onBackPressed();
        MainActivity main = Launch.listed(Launch.next(settings, MainActivity.class));
        ListView categories = main.findViewById(R.id.listcategory);
        assertEquals(60f, ((TextView) row(categories, 0).findViewById(R.id.txtCategory)).getTextSize(), 0f);
        ListView phrases = Launch.category(main, 0).findViewById(R.id.listItem);
        assertEquals(30f, ((TextView) row(phrases, 0).findViewById(R.id.txtContent)).getTextSize(), 0f);
    }

    @Test
    public void rememberedPositionReopensACategoryAtItsLastRow() throws Exception {
        MainActivity main = Launch.main();
        ListView list = Launch.category(main, 0).findViewById(R.id.listItem);
        scrollTo(list, 6);
        assertEquals("switch off: opens at the top", 0,
                ((ListView) Launch.category(main, 0).findViewById(R.id.listItem)).getFirstVisiblePosition());

        ActivitySettings settings = Launch.drawer(main, R.id.nav_manage, ActivitySettings.class);
        Switch remember = settings.findViewById(R.id.switch_pos_control);
        remember.performClick();
        assertEquals("Запомнить", remember.getText().toString());

        list = Launch.category(main, 0).findViewById(R.id.listItem);
        scrollTo(list, 6);
        list = Launch.category(main, 0).findViewById(R.id.listItem);
        Launch.idle();
        assertEquals(6, list.getFirstVisiblePosition());
        assertEquals("another category keeps its own position", 0,
                ((ListView) Launch.category(main, 1).findViewById(R.id.listItem)).getFirstVisiblePosition());
    }

    /** Moves the bar as a user would and lets it go. */
    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Idling lets the list lay out the selection. The assertion confirms the list could reach the
     * position, which needs at least seven rows in the category.
     */
    private static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        Launch.idle();
        assertEquals(position, list.getFirstVisiblePosition());
    }
}
