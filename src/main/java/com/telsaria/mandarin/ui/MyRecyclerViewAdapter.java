/*
 * Shows a list of Category rows as grid cells, each cell's whole view being a TextView that holds
 * the category name. A tap on any cell goes to one optional listener with that cell's current
 * adapter position. The list is kept as the reference passed in, so the cells and getItemCount
 * follow whatever the caller later does to that list.
 */
package com.telsaria.mandarin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.mandarin.R;
import com.telsaria.mandarin.bean.Category;

import java.util.List;

/**
 * 分类网格的适配器: each cell shows a category's name; a tap reports the cell's position.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private final List<Category> categoryList;
    /**
     * Null until setOnItemClickListener is called; until then, taps are ignored.
     */
    private MyItemClickListener itemClickListener;

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyRecyclerViewAdapter(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the layout's size params apply while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(categoryList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at tap time instead of capturing position. A row
                    // that moved after binding still reports where it is now.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_category must itself be a TextView, or this cast throws
            // ClassCastException.
            name = (TextView) itemView;
        }
    }
}
