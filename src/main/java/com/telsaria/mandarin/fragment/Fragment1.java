/*
 * Shows the start screen's category grid and opens the next screens from it. Categories from
 * CategoryDao fill a three-column staggered RecyclerView, and tapping a cell opens Fragment2 with
 * a "catid" argument. The options menu opens Fragment3 or a share chooser. The toolbar is looked
 * up in onViewCreated and handed to setToolbar later, in onActivityCreated and onResume.
 * categoryList must be loaded before the adapter is built from it.
 */
package com.telsaria.mandarin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telsaria.mandarin.R;
import com.telsaria.mandarin.bean.Category;
import com.telsaria.mandarin.db.CategoryDao;
import com.telsaria.mandarin.ui.MyRecyclerViewAdapter;
import com.telsaria.mandarin.ui.SpacesItemDecoration;
import com.yanzhenjie.fragment.NoFragment;

import java.util.List;

public class Fragment1 extends NoFragment {

    private Toolbar toolbar;
    private List<Category> categoryList;
    private SearchView searchView;
    private MyRecyclerViewAdapter mAdapter;
    /**
     * Lazily filled by newInstance; it stays null until the first call and is returned unchanged
     * after that.
     */
    private static Fragment1 instance = null;

    public static Fragment1 newInstance() {
        if (instance == null) {
            instance = new Fragment1();
        }
        return instance;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops whatever items the menu already held, so inflating menu_main does
        // not add a second copy of its entries.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item, including ids not matched below, ends in returning true, so the selection is
        // always reported as handled.
        switch (id) {
            case R.id.action_fav:
                startFragment(NoFragment.instantiate(getContext(), Fragment3.class));
                break;

            case R.id.action_more:
                // Plain-text send intent whose body joins the app name, the share text and a store
                // link ending in this app's package name; the chooser lets the user pick the
                // receiving app.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + getString(R.string.share_info) + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
                break;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without this call the fragment never receives onCreateOptionsMenu, so the menu above
        // would not appear.
        setHasOptionsMenu(true);
        View mView = inflater.inflate(R.layout.fragment_1st_categories, container, false);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize toolbar
        toolbar = view.findViewById(R.id.toolbar1);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Three columns stacked vertically; cells of unequal height are packed per column rather
        // than in aligned rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This must come before the adapter is built, because it assigns the categoryList that is
        // passed to the adapter on the next line.
        initCategoryData();
        mAdapter = new MyRecyclerViewAdapter(getActivity(), categoryList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyRecyclerViewAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 实际的catid 为 position + 1
                int catid = position + 1;
                Log.w("catid 2222222222:", "" + catid);

                Bundle args = new Bundle();
                // 把catid 传递到下一个页面
                args.putInt("catid", catid);
                // Fragment2 reads the "catid" key from its arguments in onCreateView, so the key
                // must match on both sides.
                NoFragment nf2 = NoFragment.instantiate(getContext(), Fragment2.class, args);
                startFragment(nf2);
            }
        });

        // add spacing decoration for items of recyclerView.
        recyclerView.addItemDecoration(new SpacesItemDecoration(8));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar(toolbar);
        setTitle("中文普通话学习");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar and title are set again on every resume, so they come back when this
        // fragment returns to the foreground after Fragment2 or Fragment3 have set their own.
        setToolbar(toolbar);
        setTitle("中文普通话学习");
    }

    private void initCategoryData() {
        // The list is logged with toString right away, so a null result from the DAO throws here
        // before the adapter is ever built.
        categoryList = CategoryDao.getInstance().getCategoryList();
        Log.w("aaa", categoryList.toString());
    }


}
