/*
 * Plays a list of raw audio resources one after another while highlighting and scrolling to the
 * matching row of a term list. autoPlay stores the list view and start index, hooks a completion
 * listener and calls songplay. Each finished track calls nextsong, which advances the shared
 * songIndex; after the last item it resets the index to 0 and posts an isPlaying=false message to
 * the handler. stopMediaPlayer can leave the player field null, so setNewMediaPlayer must run
 * before autoPlay is used again.
 */
package com.telsaria.mandarin.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.mandarin.ui.TermAdapter;

import java.util.ArrayList;

public class MyMediaPlayer {

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ArrayList<String> songArrayList;
    private int songIndex = 0;
    private Context ctx = null;
    private TermAdapter adapter;
    private RecyclerView recyclerView;
    private Handler handler;

    public MyMediaPlayer(ArrayList<String> songArrayList, Context ctx, TermAdapter adapter, Handler handler) {
        this.songArrayList = songArrayList;
        this.ctx = ctx;
        this.adapter = adapter;
        this.handler = handler;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setNewMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public void flushSongArrayList(ArrayList<String> songArrayList){
        this.songArrayList=songArrayList;
    }

    /**
     * Returns without playing when the list is null or empty. songplay reads the recyclerView
     * stored here, so autoPlay must run before any track plays.
     */
    public void autoPlay(RecyclerView recyclerView, int songIndex) {
        if (songArrayList == null || songArrayList.size() == 0) {
            return;
        }

        this.recyclerView = recyclerView;
        this.songIndex = songIndex;

        Log.w("CompletionListener==", mediaPlayer + "");
        mediaPlayer.setOnCompletionListener(new CompletionListener());

        songplay();
    }

    private final class CompletionListener implements
            MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            nextsong();
        }
    }

    // 播放结束后，自动播放下一首
    private void nextsong() {
        // Example with 3 entries: index 0 moves to 1 and index 1 moves to 2; at index 2 the index
        // wraps to 0 and playback stops with a message instead of looping.
        if (this.songIndex < songArrayList.size() - 1) {
            this.songIndex = this.songIndex + 1;
            songplay();
            return;
        }
        songIndex = 0;
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPlaying", false);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void songplay() {

        Log.w("songIndex====", songIndex + "");
        Log.w("songArrayList====", songArrayList.size() + "");
        // Null or empty entries are skipped by calling nextsong. If every remaining entry is
        // empty, this runs to the end of the list and ends with the stop message.
        if (songArrayList.get(songIndex) == null || "".equals(songArrayList.get(songIndex))) {
            nextsong();
            return;
        }
        adapter.setSelectedPosition(songIndex);
        adapter.notifyDataSetChanged();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //将指定位置滚动到屏幕顶
        layoutManager.scrollToPositionWithOffset(songIndex, 0);

        try {
            // reset returns the player to idle so a new data source can be set on a player that
            // has already played.
            mediaPlayer.reset();
            Uri uri = Uri.parse("android.resource://" + ctx.getPackageName() + "/"
                    + CommonUtil.getRawResourceId((songArrayList.get(songIndex).replace(".mp3", ""))));
            mediaPlayer.setDataSource(ctx, uri);// 设置数据
            mediaPlayer.prepare();// 准备播放
            mediaPlayer.start();// 开始播放
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopMediaPlayer() {
        // Only a player that is currently playing is stopped and released.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
