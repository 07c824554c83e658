/*
 * Lists the terms of one category and plays their audio. onCreateView reads "catid" from the
 * arguments and looks up the category name for the title. It loads the category's terms from
 * TermDao and gives them, together with a Handler, to TermAdapter. The adapter posts messages with
 * an "isPlaying" flag. The handler copies that flag into isPlaying and changes the floating
 * button's icon to match. FabPlayListener flips the same flag on each tap to start or stop
 * playback, and onPause stops the player and resets the flag. The toolbar is found in
 * onViewCreated and installed in onActivityCreated with a back arrow.
 */
package com.telsaria.mandarin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.telsaria.mandarin.R;
import com.telsaria.mandarin.bean.Term;
import com.telsaria.mandarin.db.CategoryDao;
import com.telsaria.mandarin.db.TermDao;
import com.telsaria.mandarin.ui.TermAdapter;
import com.yanzhenjie.fragment.NoFragment;

import java.util.List;

public class Fragment2 extends NoFragment {

    private Toolbar toolbar;
    private TermAdapter adapter;
    /**
     * Resolved in onCreateView and used only later, as the toolbar title in onActivityCreated.
     */
    private String catName;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    /**
     * Shared by the handler, FabPlayListener and onPause; true means audio is playing and the
     * button shows the pause icon.
     */
    private boolean isPlaying = false;
    /**
     * Created in onCreateView before the adapter, because the adapter is given this handler to
     * report playback changes back to the fragment.
     */
    private Handler handler;

    private static Fragment2 instance = null;

    public static Fragment2 newInstance() {
        if (instance == null) {
            instance = new Fragment2();
        }
        return instance;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        // The favourite entry is hidden here, so the only visible menu action on this screen is
        // share.
        menu.findItem(R.id.action_fav).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_fav:
                Snackbar.make(toolbar, "click fav", Snackbar.LENGTH_SHORT).show();
                break;

            case R.id.action_more:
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

        // updates the play button when the adapter reports a playback state change
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                // Bundle.getBoolean returns false for a missing key, so a message without
                // "isPlaying" switches the button back to the play icon.
                isPlaying = data.getBoolean("isPlaying");
                if (isPlaying) {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                } else {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.play_all));
                }
            }
        };
        setHasOptionsMenu(true);
        View mView = inflater.inflate(R.layout.fragment_2nd, container, false);
        // getArguments() must carry "catid" (Fragment1 passes it); a missing key yields 0, and a
        // fragment created with no arguments at all makes this call throw.
        int catid = getArguments().getInt("catid");
        Log.w("catid 取得参数:", "" + catid);
        catName = CategoryDao.getInstance().getCatNameByCatId(catid);

        recyclerView = mView.findViewById(R.id.recycler_view2);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with the category's terms, read once from TermDao through
        // getTermListByCatid.
        adapter = new TermAdapter(getActivity(), getTermListByCatid(catid), handler);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new TermAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Log.w("setSelectedPosition====", "" + position);
                // Marks the row as selected and re-reads the same category from TermDao. The full
                // redraw that follows shows the new selection together with the DAO's current
                // data.
                adapter.setSelectedPosition(position);
                adapter.flushListData(getTermListByCatid(catid));
                adapter.notifyDataSetChanged();

                Log.w("============", ""+adapter.getItem(position).getId());
            }
        });

        adapter.setOnFavClickListener(new TermAdapter.OnFavClickListener() {
            @Override
            public void onFavClickListener(View view, int position) {
                // Here a favourite click only logs; unlike the favourites screen, the list is not
                // reloaded.
                Log.w("onFavClickListener====", "" + position);
            }
        });

        fab = mView.findViewById(R.id.fab_button);
        // The button's listener toggles isPlaying; the handler may also change it from the
        // adapter's side, and both paths keep the icon in step with the flag.
        fab.setOnClickListener(new FabPlayListener());

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize toolbar
        toolbar = view.findViewById(R.id.toolbar);

    }

    /**
     * Adds a blank header as tall as the default action bar to the top of the given ListView,
     * which pushes the first row down by that height.
     */
    public void initHeaderView(ListView listView) {
        View header = new View(getContext());
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.abc_action_bar_default_height_material)));
        listView.addHeaderView(header);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar(toolbar);
        setTitle(catName);
        // fix home button to back button
        displayHomeAsUpEnabled(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public boolean onInterceptToolbarBack() {
        Log.w("aaaaaaaaa", "" + adapter);
        Log.w("bbbbbbbbb", "" + adapter.getMmp());
        // Returning false lets the default back handling go ahead; this override only logs the
        // adapter and its player.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the adapter's player here ends any playback as soon as the screen leaves the
        // foreground.
        adapter.getMmp().stopMediaPlayer();
        // The button shows play again, so the next tap starts playback.
        isPlaying = false;
        fab.setImageDrawable(getResources().getDrawable(R.drawable.play_all));
    }

    private List<Term> getTermListByCatid (int catid) {
        return TermDao.getInstance().getTermListByCatId(catid);
    }

    /**
     * Toggles playback. Starting from false, a tap sets isPlaying to true, shows the pause icon
     * and calls playAll on the list. The next tap sets it to false, shows the play icon and stops
     * the adapter's player.
     */
    class FabPlayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            isPlaying = !isPlaying;
            if (isPlaying) {
                fab.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                adapter.playAll(recyclerView);
            } else {
                fab.setImageDrawable(getResources().getDrawable(R.drawable.play_all));
                adapter.getMmp().stopMediaPlayer();
            }
        }
    }

}
