/*
 * Shows video folders in a RecyclerView, each row with its name and video count, and filters them
 * by name or path. mArrayList holds the full set passed to the constructor. The static orig is
 * what binding, counting and clicks read, and the constructor points it at the same list. A filter
 * result replaces orig on the UI thread, and the add and set methods change whichever list orig
 * refers to at that time.
 */
package com.zenlavex.mp3playernew.addaapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlavex.mp3playernew.R;

import java.util.ArrayList;

public class Blue_VideoFolder extends RecyclerView.Adapter<Blue_VideoFolder.ViewHolder> implements Filterable {

    private Bluechip_Utilities utils = new Bluechip_Utilities();
    /**
     * Full folder list, the source that every filter scans.
     */
    private ArrayList<Bluechip_FolderItem> mArrayList;
    private Context context;
    /**
     * Static and shared across instances. Each constructor and each filter result overwrites it.
     */
    public static ArrayList<Bluechip_FolderItem> orig;
    /**
     * Set through setOnItemClickListener; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;


    public Blue_VideoFolder(Context context, ArrayList<Bluechip_FolderItem> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        orig = mArrayList;
    }



    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                orig = (ArrayList<Bluechip_FolderItem>)results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                ArrayList<Bluechip_FolderItem> newOrig = new ArrayList<Bluechip_FolderItem>();
                if (constraint == null)
                    constraint = "";
                String textToSearch = constraint.toString().toLowerCase();

                // An empty query restores the full list. Otherwise a folder matches when its
                // lowercased name or path contains the lowercased query text.
                if (textToSearch.isEmpty()) {

                    // The full list itself is published, so orig again shares its reference with
                    // mArrayList.
                    newOrig = mArrayList;

                } else {

                    for (Bluechip_FolderItem folder : mArrayList) {

                        if (folder.getname().toLowerCase().contains(textToSearch) || folder.getPath().toLowerCase().contains(textToSearch)) {
                            newOrig.add(folder);
                        }

                    }

                }

                // publishResults hands this list to orig on the UI thread.
                filterResults.values = newOrig;
                return filterResults;
            }
        };
    }

    /**
     * Scales dp by the display density and truncates: 10 dp at density 2.0 gives 20 px, and 3 dp
     * at 1.5 gives 4.5, cast to 4.
     */
    public static int dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout cardView;
        private TextView tvTitle;
        private TextView tvTime;


        ViewHolder(View itemView) {
            super(itemView);
            this.cardView = (LinearLayout) itemView.findViewById(R.id.cardView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            this.tvTime = (TextView) itemView.findViewById(R.id.tvVideoTime);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION appears while an item is being removed or before layout; otherwise the
            // item is read from orig at the adapter position.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClick(v, orig.get(getAdapterPosition()), getAdapterPosition());

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Bluechip_FolderItem obj, int pos);
    }

    /**
     * Clears and refills orig. Until a non-empty filter replaces it, orig is mArrayList, so this
     * also changes the list that filters search.
     */
    public void setItems(ArrayList<Bluechip_FolderItem> list) {
        orig.clear();
        orig.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row when position is within orig; nothing is stored.
     */
    public void setFavorite(int position, boolean favorite) {
        if (orig.size() > position)
            notifyDataSetChanged();
    }

    public void addItems(ArrayList<Bluechip_FolderItem> list) {
        orig.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(Bluechip_FolderItem list) {
        orig.add(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blue_folder_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows the folder name and the size of its videoList as "Videos: N".
        final Bluechip_FolderItem item = orig.get(position);
        holder.tvTitle.setText(item.getname());
        holder.tvTime.setText("Videos: " + item.videoList.size());
    }


    @Override
    public int getItemCount() {
        return orig.size();
    }
}
