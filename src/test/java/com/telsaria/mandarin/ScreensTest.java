/*
 * Drives MainActivity's screens through real clicks under Robolectric. It covers opening a
 * category into Fragment2, selecting rows, toggling favourites into Fragment3, the play-all button
 * and its icon, the up arrow and the share menu. Setup registers every raw clip with
 * ShadowMediaPlayer so playback has known lengths. Each action is followed by idling the main
 * looper, so fragment transactions and posted work run before the asserts. Several tests depend on
 * the bundled data, for example that the term with id 2 is 谢谢.
 */
package com.telsaria.mandarin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.mandarin.db.TermDao;
import com.telsaria.mandarin.fragment.Fragment1;
import com.telsaria.mandarin.fragment.Fragment2;
import com.telsaria.mandarin.fragment.Fragment3;
import com.telsaria.mandarin.ui.TermAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Each field of R.raw holds a clip id. An android.resource URI built from that id gives
        // the data source the app's player is expected to open, so that source has registered
        // media info.
        for (Field clip : R.raw.class.getFields()) {
            Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + clip.getInt(null));
            // MediaInfo(500, 0) gives each clip a 500 ms duration and no preparation delay; the
            // 600 ms steps in the play-all test rely on this.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    @Test
    public void tappingACategoryOpensItsTermsUnderItsName() {
        openCategory(1);

        RecyclerView list = activity.findViewById(R.id.recycler_view2);
        // Grid position 1 is the second category; its three terms start with 一, yī, one.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("一", text(list.getChildAt(0), R.id.term_zh));
        assertEquals("yī", text(list.getChildAt(0), R.id.term_py));
        assertEquals("one", text(list.getChildAt(0), R.id.term_en));
        assertEquals("数字 Numbers", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void tappingARowSelectsAndHighlightsIt() {
        openCategory(0);
        RecyclerView list = activity.findViewById(R.id.recycler_view2);

        // The asserts below need the click handler to update the selection and rebind the rows,
        // which happens once the looper has run.
        list.getChildAt(2).performClick();
        idle();

        assertEquals(2, ((TermAdapter) list.getAdapter()).getSelectedPosition());
        assertEquals(activity.getColor(R.color.term_selected), background(list.getChildAt(2)));
        assertEquals(activity.getColor(R.color.term_normal), background(list.getChildAt(0)));
    }

    @Test
    public void aFavouriteShowsOnTheFavouritesScreenUntilItIsTakenOff() {
        openCategory(0);
        RecyclerView list = activity.findViewById(R.id.recycler_view2);
        // Row 1 of the first category is the term with id 2. Its heart writes fav=1 straight to
        // the database, which is checked before any navigation.
        list.getChildAt(1).findViewById(R.id.term_fav).performClick();
        assertEquals(1, TermDao.getInstance().getTermFav(2));

        // The up arrow returns to the category screen, whose toolbar1 menu then opens the
        // favourites.
        navigationButton().performClick();
        idle();
        menuItem(R.id.action_fav);
        assertTrue(shown() instanceof Fragment3);
        RecyclerView favourites = activity.findViewById(R.id.recycler_view3);
        assertEquals("谢谢", text(favourites.getChildAt(0), R.id.term_zh));
        assertEquals(View.GONE, activity.findViewById(R.id.no_fav_msg).getVisibility());

        // Taking the favourite off from the favourites list should remove the row and show
        // no_fav_msg once the looper has run.
        favourites.getChildAt(0).findViewById(R.id.term_fav).performClick();
        idle();

        assertEquals(0, TermDao.getInstance().getTermFav(2));
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_fav_msg).getVisibility());
    }

    @Test
    public void playingAnEmptyFavouritesListShowsTheSnackbar() {
        menuItem(R.id.action_fav);
        // This assert needs the favourites list to be empty at the start of the test.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_fav_msg).getVisibility());

        activity.findViewById(R.id.fab_button).performClick();
        idle();

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.no_favourite), snackbar.getText().toString());
    }

    @Test
    public void playAllHighlightsEachClipInTurnSkippingTermsWithoutAudio() {
        // The category at grid position 2 is played from row 0. The later asserts show row 1 is
        // skipped, so that term has no playable audio.
        openCategory(2);
        RecyclerView list = activity.findViewById(R.id.recycler_view2);
        TermAdapter adapter = (TermAdapter) list.getAdapter();
        FloatingActionButton fab = activity.findViewById(R.id.fab_button);

        fab.performClick();
        assertEquals(0, adapter.getSelectedPosition());
        assertTrue(adapter.getMmp().getMediaPlayer().isPlaying());
        assertEquals(R.drawable.pause, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // A 600 ms step covers one 500 ms clip. The first step ends clip 0 and moves past row 1 to
        // row 2, and the second moves to row 3. After the third step the last clip has ended and
        // the button shows play_all again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, adapter.getSelectedPosition());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, adapter.getSelectedPosition());
        assertTrue(adapter.getMmp().getMediaPlayer().isPlaying());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(R.drawable.play_all, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSecondTapStopsAndAThirdPlaysAgainFromTheSelectedRow() {
        openCategory(0);
        RecyclerView list = activity.findViewById(R.id.recycler_view2);
        TermAdapter adapter = (TermAdapter) list.getAdapter();
        FloatingActionButton fab = activity.findViewById(R.id.fab_button);
        // Row 1 is selected before playing, so the third tap can show playback restarting from it.
        list.getChildAt(1).performClick();

        fab.performClick();
        // The second tap stops playback and releases the player, which leaves getMediaPlayer null
        // as asserted next.
        fab.performClick();
        assertNull(adapter.getMmp().getMediaPlayer());
        assertEquals(R.drawable.play_all, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // A new player has to exist after this tap, since the old one was released, and playback
        // starts at the selected row 1.
        fab.performClick();
        assertEquals(1, adapter.getSelectedPosition());
        assertTrue(adapter.getMmp().getMediaPlayer().isPlaying());
    }

    @Test
    public void theUpArrowGoesBackAndStopsPlayback() {
        openCategory(0);
        TermAdapter adapter = (TermAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view2)).getAdapter();
        activity.findViewById(R.id.fab_button).performClick();

        // Leaving the term list has to release the player, which is why getMediaPlayer is then
        // checked for null.
        navigationButton().performClick();
        idle();

        assertTrue(shown() instanceof Fragment1);
        assertNull(adapter.getMmp().getMediaPlayer());
    }

    @Test
    public void shareStartsAChooserWithTheAppsText() {
        menuItem(R.id.action_more);

        // The share item starts a chooser that wraps an ACTION_SEND intent. Its text starts with
        // the app name plus share_info and ends with the app's package id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                activity.getString(R.string.app_name) + activity.getString(R.string.share_info)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.telsaria.mandarin"));
    }

    private void openCategory(int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // getChildAt only reaches laid-out cells, so position must be a cell that is on screen.
        grid.getChildAt(position).performClick();
        idle();
        assertTrue(shown() instanceof Fragment2);
    }

    private void menuItem(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar1);
        // performIdentifierAction runs the menu item as if it were chosen, without opening the
        // overflow.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Takes the first ImageButton child of the term screen's toolbar as its up button; with no
     * such child this fails with AssertionError.
     */
    private View navigationButton() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private Fragment shown() {
        // The fragment in content_container is the screen currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward, unlike
        // idleFor.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // Works only while the row's background is a ColorDrawable, which setBackgroundResource
        // with a color resource gives.
        return ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor();
    }
}
