/*
 * Gives the app one shared object for term queries. Each call gets its ORMLite Dao from DBManager
 * and runs filters by category, by favourite flag, by Chinese substring or by id. The list queries
 * return null when the query fails and a possibly empty list otherwise. The favourite flag is
 * written with raw SQL in setTermFav and read back from the table by getTermFav and
 * getFavorTermList.
 */
package com.telsaria.mandarin.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.telsaria.mandarin.bean.Term;

import java.sql.SQLException;
import java.util.List;

/**
 * 词条Dao
 *
 */
public class TermDao extends BaseDAO<Term> {

    // instance对象
    private static TermDao instance;

    // 禁用的构造方法
    private TermDao() {
    }

    // 获取唯一实例
    public static synchronized TermDao getInstance() {
        // The method is synchronized, so two threads calling it at the same time still get one
        // instance.
        if (instance == null) {
            instance = new TermDao();
        }
        return instance;
    }

    @Override
    public Dao<Term, String> getDAO() throws SQLException {
        return DBManager.getInstance().getDAO(Term.class);
    }

    /**
     * 获取对应类别的词条
     *
     * @param categoryId  类别ID
     */
    public List<Term> getTermListByCatId(int categoryId) {
        List<Term> terms = null;
        try {
            QueryBuilder<Term, String> queryBuilder = getDAO().queryBuilder();
            // Uses the catid column named on Term.catId.
            queryBuilder.where().eq("catid", categoryId);
            terms = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return terms;
    }

    public List<Term> getFavorTermList() {
        List<Term> terms = null;
        try {
            QueryBuilder<Term, String> queryBuilder = getDAO().queryBuilder();
            // Only rows whose fav is exactly 1 are returned. Rows with any other value, including
            // a value other than 0 or 1, are left out.
            queryBuilder.where().eq("fav", 1);
            terms = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return terms;
    }


    public List<Term> getTermListByKeyword(String keyword) {
        List<Term> terms = null;
        try {
            QueryBuilder<Term, String> queryBuilder = getDAO().queryBuilder();
            // The pattern has % on both sides, so the keyword "水" matches any zh that contains it.
            // An empty keyword gives "%%", which matches every non-null zh. A % or _ inside the
            // keyword also acts as a wildcard.
            queryBuilder.where().like("zh", "%" + keyword + "%");
            terms = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return terms;
    }

    public void setTermFav(int fav, int id) {
        try {
            // The two values are passed as string parameters to the ? placeholders. The update is
            // made straight on the table, not through a Term object.
            getDAO().updateRaw("update term set fav=? where id=?", fav + "", id + "");
            Log.w("update==", "update term set fav=" + fav + " where id=" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads fav from the table rather than from a loaded Term, so it reflects the latest
     * setTermFav. An id with no row, or a failed query, reads as 0 (not a favourite).
     */
    public int getTermFav(int id) {
        Term term = null;
        try {
            QueryBuilder<Term, String> queryBuilder = getDAO().queryBuilder();
            queryBuilder.where().eq("id",id);
            // queryForFirst returns only the first matching row, or null when no row matches.
            term = queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return term == null ? 0 : term.getFav();
    }

}
