/*
 * Shows the favourite terms, which Fragment1's menu opens, and plays their audio. The list comes
 * from TermDao.getFavorTermList and is kept in mListData. If that list is null or empty, a "no
 * favourites" message is shown. It uses the same handler, isPlaying flag and onPause stop as the
 * category screen. A favourite click reloads mListData and the adapter, so the message appears
 * once the list comes back empty. Before playback starts, FabPlayListener loads the player with
 * the audio of mListData and makes sure the selected position lies inside the list.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.telsaria.mandarin.R;
import com.telsaria.mandarin.bean.Term;
import com.telsaria.mandarin.db.TermDao;
import com.telsaria.mandarin.ui.TermAdapter;
import com.yanzhenjie.fragment.NoFragment;

import java.util.ArrayList;
import java.util.List;

public class Fragment3 extends NoFragment {

    private Toolbar toolbar;
    private TermAdapter adapter;
    /**
     * Current favourites; replaced in the favourite-click listener and read by FabPlayListener to
     * build the playlist and check for emptiness.
     */
    private List<Term> mListData;
    /**
     * Kept as a field so the favourite-click listener can find the empty-list message after
     * onCreateView has returned.
     */
    private View layout;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    /**
     * Mirrors the button icon: true means playing with the pause icon shown, false means stopped
     * with the play icon shown.
     */
    private boolean isPlaying = false;
    private Handler handler;

    private static Fragment3 instance = null;

    public static Fragment3 newInstance() {
        if (instance == null) {
            instance = new Fragment3();
        }
        return instance;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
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
                // A message without the "isPlaying" key reads as false and resets the button to
                // the play icon.
                isPlaying = data.getBoolean("isPlaying");
                if (isPlaying) {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                } else {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.play_all));
                }
            }
        };
        setHasOptionsMenu(true);
        layout = inflater.inflate(R.layout.fragment_favorited, container, false);

        recyclerView = layout.findViewById(R.id.recycler_view3);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // 取得 收藏夹的所有词汇
        mListData = getFavorTermList();
        // Both a null and an empty result show the message; visibility is only ever set to VISIBLE
        // here and in the favourite listener, so the layout decides the starting state.
        if ( mListData == null || mListData.size() == 0) {
            TextView textView = layout.findViewById(R.id.no_fav_msg);
            textView.setVisibility(View.VISIBLE);
        }
        // The adapter receives mListData as is, so it is built even when there are no favourites.
        adapter = new TermAdapter(getActivity(), mListData, handler);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new TermAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Log.w("setSelectedPosition====", "" + position);
                adapter.setSelectedPosition(position);
                // A row tap reloads the favourites into the adapter for the redraw, but mListData
                // keeps the list it already held.
                adapter.flushListData(getFavorTermList());
                adapter.notifyDataSetChanged();

                Log.w("============", ""+adapter.getItem(position).getId());
            }
        });

        adapter.setOnFavClickListener(new TermAdapter.OnFavClickListener() {
            @Override
            public void onFavClickListener(View view, int position) {
                Log.w("onFavClickListener====", "" + position);
                // Favourites are re-read after each star click, so a term that is no longer a
                // favourite drops out. For example, three favourites minus one leaves two rows,
                // and removing the last one leaves an empty list that brings up the message.
                mListData = getFavorTermList();
                adapter.flushListData(mListData);
                adapter.notifyDataSetChanged();
                if ( mListData == null || mListData.size() == 0) {
                    TextView textView = layout.findViewById(R.id.no_fav_msg);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });

        fab = layout.findViewById(R.id.fab_button);
        fab.setOnClickListener(new FabPlayListener());

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize toolbar
        toolbar = view.findViewById(R.id.toolbar);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar(toolbar);
        setTitle(getString(R.string.fav));
        // fix home button to back button
        displayHomeAsUpEnabled(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public boolean onInterceptToolbarBack() {
        Log.w("aaaaaaaaa", "" + adapter);
        Log.w("bbbbbbbbb", "" + adapter.getMmp());

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's player when the screen leaves the foreground; the lines after it
        // reset the flag and the icon.
        adapter.getMmp().stopMediaPlayer();
        // The button shows play again, so the next tap starts playback.
        isPlaying = false;
        fab.setImageDrawable(getResources().getDrawable(R.drawable.play_all));
    }

    private List<Term> getFavorTermList () {
        return TermDao.getInstance().getFavorTermList();
    }

    class FabPlayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no favourites the tap only shows a snackbar, and isPlaying stays as it was.
            if ( mListData == null || mListData.size() == 0) {
                Snackbar.make(v, R.string.no_favourite, Snackbar.LENGTH_SHORT).show();
            } else {
                isPlaying = !isPlaying;
                if (isPlaying) {
                    // The playlist is built from the audio of each favourite in list order and
                    // given to the player before playAll, so playback follows the current
                    // mListData.
                    ArrayList<String> fileList = new ArrayList<>();
                    for(int i = 0; i < mListData.size(); i++) {
                        fileList.add(mListData.get(i).getAudio());
                    }
                    adapter.getMmp().flushSongArrayList(fileList);
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                    // The selection may point past a shorter list. For example, if position 4 is
                    // selected but only 3 favourites remain, it is reset to 0 so that playAll
                    // starts from a row that exists.
                    if (adapter.getSelectedPosition() >= mListData.size()) {
                        adapter.setSelectedPosition(0);
                    }
                    adapter.playAll(recyclerView);
                } else {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.play_all));
                    adapter.getMmp().stopMediaPlayer();
                }
            }
        }
    }

}
