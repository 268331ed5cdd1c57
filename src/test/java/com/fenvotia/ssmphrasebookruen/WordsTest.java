/*
 * Opens the words grid and the irregular verbs list from the main drawer. On the words grid it
 * checks the cards and their sounds, the learned marks stored in the database and the switch that
 * shows only learned words. On a verb row it checks the copy, share and play buttons. Each row or
 * card is built fresh through Launch.row, so what it shows comes from the adapter's data rather
 * than from a view clicked earlier.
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordsTest {

    @Test
    public void wordCardsShowEveryWordAndPlayIt() throws Exception {
        ActivityShowWords words = Launch.drawer(Launch.main(), R.id.nav_learnwords, ActivityShowWords.class);
        GridView grid = words.findViewById(R.id.gridCard);
        assertEquals(10, grid.getAdapter().getCount());
        View card = row(grid, 2);
        assertEquals("house", text(card, R.id.txtWord));
        assertEquals("дом", text(card, R.id.txtTranslation));

        card.performClick();
        assertEquals(Launch.raw(new SsmGetVc().getWd(3)), Launch.playingRaw());
        button(row(grid, 4), "Слушать").performClick();
        assertEquals(Launch.raw(new SsmGetVc().getWd(5)), Launch.playingRaw());
    }

    @Test
    public void learnedMarkIsSavedAndTheSwitchShowsOnlyLearnedWords() throws Exception {
        ActivityShowWords words = Launch.drawer(Launch.main(), R.id.nav_learnwords, ActivityShowWords.class);
        GridView grid = words.findViewById(R.id.gridCard);
        View check = button(row(grid, 1), "Изучено");
        check.performClick();
        assertEquals(R.drawable.ic_action_check_yes, shadowOf(check.getBackground()).getCreatedFromResId());
        button(row(grid, 6), "Изучено").performClick();
        // row builds a new card on every call, so this second click acts on a card whose state
        // came from the saved mark, and it turns the mark off again.
        button(row(grid, 6), "Изучено").performClick(); // and off again
        assertEquals(R.drawable.ic_action_check_no,
                shadowOf(button(row(grid, 6), "Изучено").getBackground()).getCreatedFromResId());

        DataBaseAdapter db = new DataBaseAdapter(words).open();
        String[] learned = db.getAllWordsLearned();
        db.close();
        assertEquals(1, learned.length);
        assertEquals("2###book###[bʊk]###книга###1", learned[0]);

        Switch onlyLearned = words.findViewById(R.id.switch_show_learned);
        // Turning the switch on changes its label and cuts the grid to the one learned card.
        // Turning it off brings back all 10.
        onlyLearned.performClick();
        assertEquals("Изученные слова", onlyLearned.getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("book", text(row(grid, 0), R.id.txtWord));
        onlyLearned.performClick();
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void verbRowsShowFormsAndTranslationAndCopySharePlayThem() throws Exception {
        ActivityIrreguralv verbs = Launch.drawer(Launch.main(), R.id.nav_iverbs, ActivityIrreguralv.class);
        ListView list = verbs.findViewById(R.id.listItem);
        assertEquals(8, list.getAdapter().getCount());
        View row = row(list, 1);
        String all = text(row, R.id.txtContent) + "\n" + text(row, R.id.txtContent2) + "\n"
                + text(row, R.id.txtContent3) + "\n" + text(row, R.id.txtContent4);
        assertEquals("go\nwent\ngone\nидти", all);

        button(row, "Копировать").performClick();
        ClipboardManager clip = (ClipboardManager) verbs.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(all, clip.getPrimaryClip().getItemAt(0).getText().toString());
        button(row, "Поделиться").performClick();
        Intent share = shadowOf(verbs).getNextStartedActivity();
        assertEquals(all, share.getStringExtra(Intent.EXTRA_TEXT));
        button(row, "Слушать").performClick();
        // The verb at position 1 plays the clip that SsmGetVc.getVcNg gives for 2. The null check
        // shows play started no screen, since the share intent was already read.
        assertEquals(Launch.raw(new SsmGetVc().getVcNg(2)), Launch.playingRaw());
        assertNull(shadowOf(verbs).getNextStartedActivity());
    }
}
