/*
 * Adapts a list of Bluechip_Video to rows showing title, formatted duration and a thumbnail, and
 * filters those rows by title. It keeps two lists: orig, the full list, and mArrayList, what the
 * rows show. Both start as the list passed in, and a filter run replaces only mArrayList. Row ids
 * are positions in orig, so they survive filtering. Thumbnails come from one Bluechip_ImageLoader
 * keyed by media store id.
 */
package com.zenlavex.mp3playernew.addaapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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

public class CustomListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<Bluechip_Video> mArrayList;
    private Bluechip_Utilities utils=new Bluechip_Utilities();

    public CustomListAdapter(Context context, ArrayList<Bluechip_Video> arrayList) {
        this.context = context;
        mArrayList = arrayList;
        // Caches up to 50 thumbnails of the micro kind, since fullSize is false.
        imageLoader=new Bluechip_ImageLoader(context, 50, false);

        orig=mArrayList;
    }
    private ArrayList<Bluechip_Video> orig;
    @Override
    public Filter getFilter() {
        return new Filter()
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<Bluechip_Video> results=new ArrayList<Bluechip_Video>();
                if(orig==null)
                    orig=mArrayList;
                if (constraint != null)
                {
                    if (orig != null && orig.size( ) > 0) {
                        for (final Bluechip_Video g : orig) {
                            if (g.title.toLowerCase().contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                else
                    oReturn.values = orig;
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread; from here getCount, getItem and getView read the filtered
                // list.
                mArrayList = (ArrayList<Bluechip_Video>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    /**
     * Maps a shown row back to its place in orig through indexOf, which compares with equals. With
     * orig [a, b, c] and only c shown, row 0 gets id 2.
     */
    @Override
    public long getItemId(int position) {
        if(orig!=null)
            return orig.indexOf(mArrayList.get(position));
        else return position;
    }
    Bluechip_ImageLoader imageLoader;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.blue_item_layout, parent, false);
        }

        final Bluechip_Video s = mArrayList.get(position);

        final CardView cardView = (CardView) convertView.findViewById(R.id.cardView);

        final TextView tvTitle = (TextView) convertView.findViewById(R.id.tvVideoTitle);
        final TextView tvTime = (TextView) convertView.findViewById(R.id.tvVideoTime);
        final ImageView ivImage = (ImageView) convertView.findViewById(R.id.lvVideoImage);

        tvTitle.setText(s.getTitle());

        // TextUtils.isEmpty covers both null and empty durations. Any other value must parse as a
        // long, or Long.parseLong throws.
        if(TextUtils.isEmpty(s.getDuration())){
            tvTime.setText("0:0");
        }else
        {
            tvTime.setText(utils.milliSecondsToTimer(Long.parseLong(s.getDuration())));
        }

        if(ivImage!=null)
        {
            // The loader parses this id as a long on its worker thread. It sets the bitmap only if
            // this recycled view still asks for the same id.
            imageLoader.DisplayImage(s.getId(), ivImage);
        }

        return convertView;
    }
}
