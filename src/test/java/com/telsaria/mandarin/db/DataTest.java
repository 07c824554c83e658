/*
 * Checks the data layer against the bundled database, opened the same way the activity opens it.
 * It covers term lookups by category and by keyword, the favourite flag, the category list and
 * names, and generic add, update, find and delete by id. It also checks that DBHelper copies the
 * database on first use. The counts assume bundled data of three categories and ten terms.
 */
package com.telsaria.mandarin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.telsaria.mandarin.bean.Category;
import com.telsaria.mandarin.bean.Term;
import com.telsaria.mandarin.util.SharedPrefers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void openTheBundledDatabaseAsMainActivityDoes() {
        // The database file has to be in place before DBManager.init opens it through
        // CipherDbHelper, so these two calls must run in this order.
        SharedPrefers.initDatabaseFile(context);
        DBManager.init(context, "mandarin.db", "YOUR_DB_PASSWORD");
    }

    @Test
    public void termsAreFoundByCategoryAndByKeyword() {
        // Category 1 holds three terms. The first is 你好, and its audio column keeps the file name
        // with its .mp3 extension.
        List<Term> greetings = TermDao.getInstance().getTermListByCatId(1);
        assertEquals(3, greetings.size());
        assertEquals("你好", greetings.get(0).getZh());
        assertEquals("ni_hao.mp3", greetings.get(0).getAudio());

        // The keyword 见 matches one term, goodbye, and a word with no match gives an empty list
        // rather than null.
        List<Term> found = TermDao.getInstance().getTermListByKeyword("见");
        assertEquals(1, found.size());
        assertEquals("goodbye", found.get(0).getEn());
        assertTrue(TermDao.getInstance().getTermListByKeyword("猫").isEmpty());
    }

    @Test
    public void setTermFavIsReadBackAndListsTheFavourites() {
        // The bundled data starts with no favourites.
        assertTrue(TermDao.getInstance().getFavorTermList().isEmpty());

        TermDao.getInstance().setTermFav(1, 5);
        assertEquals(1, TermDao.getInstance().getTermFav(5));
        assertEquals("二", TermDao.getInstance().getFavorTermList().get(0).getZh());

        TermDao.getInstance().setTermFav(0, 5);
        assertEquals(0, TermDao.getInstance().getTermFav(5));
        assertTrue(TermDao.getInstance().getFavorTermList().isEmpty());
        // An id with no row reads as 0, the same as not favourite.
        assertEquals(0, TermDao.getInstance().getTermFav(99));
    }

    @Test
    public void categoriesAreListedInIdOrderAndNamedById() {
        List<Category> categories = CategoryDao.getInstance().getCategoryList();
        assertEquals(3, categories.size());
        assertEquals("问候 Greetings", categories.get(0).getName());
        assertEquals("食物 Food", CategoryDao.getInstance().getCatNameByCatId(3));
        assertNull(CategoryDao.getInstance().getCatNameByCatId(0));
    }

    @Test
    public void baseDaoAddsUpdatesFindsAndDeletesById() {
        Term term = new Term();
        term.setId(50);
        term.setCatId(2);
        term.setZh("四");
        // addOrUpdate inserts id 50 the first time and updates the same row the second time, so
        // only one extra term exists.
        TermDao.getInstance().addOrUpdate(term);
        term.setZh("五");
        TermDao.getInstance().addOrUpdate(term);

        assertEquals("五", TermDao.getInstance().queryById("50").getZh());
        List<Term> all = TermDao.getInstance().queryForAllAscByID();
        // Ten bundled terms plus id 50 make 11, and ascending id order puts 50 last, at index 10.
        assertEquals(11, all.size());
        assertEquals(50, all.get(10).getId());

        TermDao.getInstance().delete("50");
        assertNull(TermDao.getInstance().queryById("50"));
        assertEquals(10, TermDao.getInstance().queryForAllAscByID().size());
    }

    @Test
    public void dbHelperCopiesTheBundledDatabaseAndMakesDaos() throws Exception {
        // Deleting the database first makes DBHelper start from no file; the row count and the
        // file check then show the bundled data came back.
        context.deleteDatabase(DBHelper.DB_NAME);
        Dao<Category, Integer> dao = DBHelper.getInstance(context).getDao(Category.class);
        assertEquals(3, dao.queryForAll().size());
        assertTrue(context.getDatabasePath(DBHelper.DB_NAME).exists());
    }
}
