/*
 * Binds Term rows to item_term views and keeps the index of the selected row. onBindViewHolder
 * paints that row with term_selected, and playAll uses it as the start of playback. The
 * constructor builds the audio list once from the terms' getAudio values and hands it, with this
 * adapter and the handler, to a MyMediaPlayer. flushListData swaps the displayed list but leaves
 * that player's audio list as it was built. A favourite tap writes through TermDao, updates the
 * Term and its icon, and then tells the optional listener.
 */
package com.telsaria.mandarin.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.mandarin.R;
import com.telsaria.mandarin.bean.Term;
import com.telsaria.mandarin.db.TermDao;
import com.telsaria.mandarin.util.MyMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 词条列表的适配器: each row shows zh, pinyin, English and a favourite control; the selected row
 * is highlighted. It owns the MyMediaPlayer that plays the rows' audio.
 */
public class TermAdapter extends RecyclerView.Adapter<TermAdapter.ViewHolder> {

    private final Context context;
    private List<Term> mListData;
    /**
     * Starts at 0, so the first row is highlighted and playback starts from the top until
     * setSelectedPosition is called. The value is never checked against the list size.
     */
    private int selectedPosition = 0;
    private final MyMediaPlayer mmp;
    private OnItemClickListener onItemClickListener;
    private OnFavClickListener onFavClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface OnFavClickListener {
        void onFavClickListener(View view, int position);
    }

    /**
     * listData must not be null, since it is iterated here. One entry is added per term, null
     * audio included, so index i in the player's list matches row i.
     */
    public TermAdapter(Context context, List<Term> listData, Handler handler) {
        this.context = context;
        this.mListData = listData;
        ArrayList<String> songArrayList = new ArrayList<>();
        for (Term term : listData) {
            songArrayList.add(term.getAudio());
        }
        mmp = new MyMediaPlayer(songArrayList, context, this, handler);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnFavClickListener(OnFavClickListener listener) {
        this.onFavClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No notify call is made here, so the views change only when the caller notifies the adapter.
     * The player keeps the audio list built in the constructor.
     */
    public void flushListData(List<Term> listData) {
        this.mListData = listData;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Term getItem(int position) {
        return mListData.get(position);
    }

    public MyMediaPlayer getMmp() {
        return mmp;
    }

    /**
     * Plays the rows' audio from the selected row on; a player released by stopMediaPlayer is
     * replaced first.
     */
    public void playAll(RecyclerView recyclerView) {
        if (mmp.getMediaPlayer() == null) {
            mmp.setNewMediaPlayer();
        }
        mmp.autoPlay(recyclerView, selectedPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_term, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Term term = mListData.get(position);
        holder.zh.setText(term.getZh());
        holder.py.setText(term.getPy());
        holder.en.setText(term.getEn());
        // Only a fav value of 1 counts as a favourite; any other value shows fav_off.
        holder.fav.setImageResource(term.getFav() == 1 ? R.drawable.fav_on : R.drawable.fav_off);
        // The background is set on every bind, selected or not, because a recycled view would
        // otherwise keep an old highlight. After setSelectedPosition, the old and new rows change
        // colour only once they are rebound.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.term_selected : R.color.term_normal);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, holder.getAdapterPosition());
                }
            }
        });
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换收藏状态: the database decides the current state, not the loaded Term
                int fav = TermDao.getInstance().getTermFav(term.getId()) == 1 ? 0 : 1;
                // If the database holds 1, this writes 0; any other stored value writes 1. The
                // Term object and the icon are then set to match, so a later rebind shows the same
                // state.
                TermDao.getInstance().setTermFav(fav, term.getId());
                term.setFav(fav);
                holder.fav.setImageResource(fav == 1 ? R.drawable.fav_on : R.drawable.fav_off);
                if (onFavClickListener != null) {
                    // The listener gets the row's position at tap time, not the position it had
                    // when it was bound.
                    onFavClickListener.onFavClickListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView zh;
        final TextView py;
        final TextView en;
        final ImageView fav;

        /**
         * The four views are looked up once per holder, so binding does not repeat findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            zh = itemView.findViewById(R.id.term_zh);
            py = itemView.findViewById(R.id.term_py);
            en = itemView.findViewById(R.id.term_en);
            fav = itemView.findViewById(R.id.term_fav);
        }
    }
}
