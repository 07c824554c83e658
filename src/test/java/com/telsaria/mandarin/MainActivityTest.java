/*
 * Launches MainActivity under Robolectric and checks the first screen: the category grid holds the
 * three bundled categories, the first cell shows the first category's name, and toolbar1 carries
 * the app title.
 */
package com.telsaria.mandarin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheBundledCategoriesInTheGrid() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);

        assertEquals(3, grid.getAdapter().getItemCount());
        // getChildAt(0) is a laid-out cell, whose view is the TextView that
        // MyRecyclerViewAdapter's holder casts to.
        assertEquals("问候 Greetings", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("中文普通话学习", ((Toolbar) activity.findViewById(R.id.toolbar1)).getTitle().toString());
    }
}
