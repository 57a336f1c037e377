/*
 * Supplies video rows to a list view and filters them by title. mOriginalValues keeps the full
 * set, and mDisplayedValues is what getCount, getItem and getView read; both start as the same
 * list. The filter builds a new list off the UI thread, and publishResults swaps it into
 * mDisplayedValues. Rows therefore reflect the most recent published result.
 */
package com.zenlavex.mp3playernew.addaapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavex.mp3playernew.R;
import com.zenlavex.mp3playernew.lazysdf.Bluechip_ImageLoader;

import java.util.ArrayList;

public class Adapter_home extends BaseAdapter implements Filterable {
    Context context;
    /**
     * The full list of this adapter.
     */
    public ArrayList<Bluechip_Video> mOriginalValues;
    /**
     * Rows currently shown; each published filter result replaces this list rather than editing
     * it.
     */
    private ArrayList<Bluechip_Video> mDisplayedValues;
    Bluechip_ImageLoader imageLoader;
    private Bluechip_Utilities utils = new Bluechip_Utilities();

    public Adapter_home(Context context, ArrayList<Bluechip_Video> videos) {
        this.context = context;
        mOriginalValues = videos;
        mDisplayedValues = videos;

        imageLoader = new Bluechip_ImageLoader(context, 50, false);

    }

    /**
     * Reuses convertView and its tagged ViewHolder when present, so child views are looked up only
     * when a row is first inflated.
     */
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.blue_item_layout, null);
            holder = new ViewHolder();
            holder.cardView = (CardView) convertView.findViewById(R.id.cardView);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvVideoTitle);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvVideoTime);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.lvVideoImage);
            convertView.setTag(holder);

        } else {
            // Get the ViewHolder back to get fast access ti child's views
            holder = (ViewHolder) convertView.getTag();
        }
        final Bluechip_Video item = mDisplayedValues.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Duration is a millisecond string. An empty or missing value shows "0:0"; otherwise it is
        // parsed as a long and formatted.
        if (!TextUtils.isEmpty(item.getDuration())) {
            holder.tvTime.setText(utils.milliSecondsToTimer(Long.parseLong(item.getDuration())));
        } else {
            holder.tvTime.setText("0:0");
        }


        if (holder.ivImage != null) {
            // The thumbnail request is keyed by the video id, not its path.
            imageLoader.DisplayImage(item.getId(), holder.ivImage);

        }

        return convertView;

    }

    /**
     * Reads a string from the private "pref" preferences file, returning "0" when the key is
     * absent.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPref.getString(key, "0");
    }

    private class ViewHolder {
        private CardView cardView;
        private TextView tvTitle;
        private TextView tvTime;
        private FloatingActionButton fabLike;
        private ImageView ivImage;
    }

    @Override
    public int getCount() {
        return mDisplayedValues.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mDisplayedValues.get(arg0);
    }

    /**
     * Returns the index of the first element equal to the item at arg0; this equals arg0 unless an
     * equal item appears earlier.
     */
    @Override
    public long getItemId(int arg0) {

        return mDisplayedValues.indexOf(getItem(arg0));
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list that getView reads. An empty result calls
                // notifyDataSetInvalidated instead of notifyDataSetChanged.
                mDisplayedValues = (ArrayList<Bluechip_Video>) results.values; // has the filtered values
                if (results.count > 0) {
                    notifyDataSetChanged();  // notifies the data with new filtered values
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<Bluechip_Video> FilteredArrList = new ArrayList<Bluechip_Video>();

                // Runs only if mOriginalValues was set to null from outside, because the
                // constructor assigns it. It then snapshots the displayed rows as the full set.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<Bluechip_Video>(mDisplayedValues); // saves the original data in mOriginalValues
                }

                /********
                 *
                 * If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 * else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // With an empty query, the full list itself, not a copy, becomes the displayed
                    // list.
                    results.values = mOriginalValues;
                } else {
                    // Case-insensitive substring match on the title: the query "Rain" is
                    // lowercased to "rain" and matches "Summer Rain.mp4". The Log.e call prints
                    // the query once per scanned item.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).title;
                        Log.e("constraint", constraint.toString());
                        if (data.toLowerCase().contains(constraint.toString())) {
                            // Matches are copied field by field into new Bluechip_Video objects,
                            // so the filtered list shares no item instances with mOriginalValues.
                            FilteredArrList.add(new Bluechip_Video(mOriginalValues.get(i).getDuration(),
                                    mOriginalValues.get(i).getId(), mOriginalValues.get(i).getParentFolder(),
                                    mOriginalValues.get(i).getParentPath(), mOriginalValues.get(i).getPath(),
                                    mOriginalValues.get(i).getThumb(), mOriginalValues.get(i).getTitle(), mOriginalValues.get(i).getVideoResourceId()));
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }
}
