/*
 * Binds a list of videos to RecyclerView rows and serves each row's popup menu for rename, delete,
 * share and a file details dialog, while a tap on the card starts PlayerActivity. Two lists are
 * kept: mArrayList is the list given to the constructor and is what every filter searches, and the
 * static orig is what row binding, the count and the menu actions read. Both start as the same
 * object. A published filter points orig at its result list, and the add, set and remove methods
 * change orig, so those changes reach the caller's list only until a filter runs.
 */
package com.zenlavex.mp3playernew.addaapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlavex.mp3playernew.R;
import com.zenlavex.mp3playernew.lazysdf.Bluechip_ImageLoader;
import com.zenlavex.mp3playernew.utils.PlayerActivity;
import com.zenlavex.mp3playernew.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Date;

public class Bluechip_VideoListAdapter extends RecyclerView.Adapter<Bluechip_VideoListAdapter.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Never reassigned after construction, so each query filters the full list rather than the
     * previous result.
     */
    private ArrayList<Bluechip_Video> mArrayList;
    private OnItemClickListener onItemClickListener;
    /**
     * Static, so all instances of this adapter share one orig, and each constructor call points it
     * at that adapter's list.
     */
    public static ArrayList<Bluechip_Video> orig;
    private Bluechip_Utilities utils=new Bluechip_Utilities();
    public void remove_item(int position)
    {
        // orig.remove returns the removed video, which is then removed from mArrayList by equals;
        // after a filter, when they are separate lists, this takes the video out of both.
        mArrayList.remove(orig.remove(position));

    }
    /**
     * File name without its directory, set each time the rename dialog opens.
     */
    String currentFileName;
    /*Constructor of the class*/
    public  Bluechip_VideoListAdapter(Context context, ArrayList<Bluechip_Video> arrayList) {
        this.context = context;
        mArrayList = arrayList;
        // Until a filter publishes, orig and mArrayList are one list object, so a change through
        // either name shows in both.
        orig=mArrayList;
        imageLoader=new Bluechip_ImageLoader(context, 50, false);
    }
        /*Listeners callback*/

    public interface OnItemClickListener {
    /* For item clicks we are sending the clicked view, the video and its position*/

        void onItemClick(View view, Bluechip_Video mediaFile, int position);
    }

    @Override
    public long getItemId(int position) {
        // Gives the index in orig of the mArrayList video at the same position; with no filter
        // both are one list, so this is position unless an earlier entry is the same video.
        if(orig!=null)
            return orig.indexOf(mArrayList.get(position));
        else return position;
    }


        Bluechip_ImageLoader imageLoader;

    @Override
    public Filter getFilter() {
        return new Filter()
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<Bluechip_Video> results=new ArrayList<Bluechip_Video>();
                // An orig set to null from outside is pointed back at the full list before
                // filtering.
                if(orig==null)
                    orig=mArrayList;
                // Both sides are lowercased, so "cat" matches "My CAT clip"; an empty query keeps
                // every title, since each string contains the empty string, and a null query
                // returns the full list itself.
                if (constraint != null)
                {
                    if (mArrayList != null && mArrayList.size( ) > 0) {
                        // The same video objects are collected, not copies, so a rename through a
                        // filtered row also changes the full list.
                        for (final Bluechip_Video g : mArrayList) {
                            if (g.title.toLowerCase().contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    // A query that finds nothing still publishes an empty list, so no rows show.
                    oReturn.values = results;
                }
                else
                    oReturn.values = mArrayList;
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Android's Filter runs performFiltering on a worker thread and this method on the
                // main thread, so orig is replaced only on the thread that binds rows.
                orig = (ArrayList<Bluechip_Video>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static int dipToPixels(Context context, float dipValue) {
        // Converts dp to pixels with the screen density and truncates: at density 2.0, 16 dp gives
        // 32.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds a row's views, looked up once per inflated row; ivImage may be absent from the layout,
     * which binding checks for.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView tvTitle,tvTime;
        private ImageView ivImage;
        ImageView menu;
        private FloatingActionButton fabLike;

        ViewHolder(View itemView) {
            super(itemView);
            /* Finding the views by their id's. */
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvVideoTime);
            menu = (ImageView) itemView.findViewById(R.id.menu);
            ivImage = (ImageView) itemView.findViewById(R.id.lvVideoImage);
        }
    }

    /*Reloading the entire list with the new list of items.*/
    public void setItems(ArrayList<Bluechip_Video> arrayList) {
        // Clears and refills orig in place, so the list object it refers to, possibly the caller's
        // own, is changed rather than replaced.
        orig.clear();
        orig.addAll(arrayList);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")

    /*Favorite setter for single item.*/
    public void setFavorite(int position, boolean isFavourite) {
        // Rows are refreshed only when position lies inside orig.
        if (orig.size() > position) {

            notifyDataSetChanged();
        }
    }

    /*Add the new bunch of items to the list*/
    public void addItems(ArrayList<Bluechip_Video> arrayList) {
        // Appends to orig, which is still the caller's list if no filter has run.
        orig.addAll(arrayList);
        notifyDataSetChanged();
    }

    /*Add a single item to the list*/
    public void addItem(Bluechip_Video mediaFile) {
        orig.add(mediaFile);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout parameters without adding it to the parent, which the RecyclerView does itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blue_item_layout, viewGroup, false));
    }

    /*Invokes when the binding of the data happens.Contents of the card view is set here.*/
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
/*@video contains a single video item which has values for the title, duration etc.Pulling the values from it*/

        final Bluechip_Video video = orig.get(position);
        // The handlers set below keep this bind's position and look it up in orig again when
        // clicked, so they act on whatever video sits at that index at click time; only the
        // details duration uses the video captured here.
        holder.tvTitle.setText(video.getTitle());
        // Duration is a millisecond string: empty or null shows 0:0, otherwise it must parse as a
        // long or parseLong throws.
        if(TextUtils.isEmpty(video.getDuration())){
            holder.tvTime.setText("0:0");
        }else
        {
            holder.tvTime.setText(utils.milliSecondsToTimer(Long.parseLong(video.getDuration())));
        }

        if(holder.ivImage!=null)
        {
            // The thumbnail is requested by media store id, only when the layout has an image
            // view.
            imageLoader.DisplayImage(video.getId(), holder.ivImage);
        }

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a new popup anchored to this row's menu icon; a case that
                // returns true marks its item as handled.
                PopupMenu popup = new PopupMenu(context, holder.menu);   // popup
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.item_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.rename:

                                final Dialog dialog = new Dialog(context);
                                dialog.setContentView(R.layout.rename_dialog);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                                final EditText et_text = (EditText) dialog.findViewById(R.id.et_text);
                                Button cancel = (Button)   dialog.findViewById(R.id.cancel);
                                Button ok = (Button)   dialog.findViewById(R.id.ok);
                                // The substring from the last slash keeps the slash and the next
                                // line drops it: /sdcard/Movies/clip.mp4 gives /clip.mp4, then
                                // clip.mp4, and the field shows clip. The path needs a slash and
                                // the name a dot, or substring throws.
                                currentFileName =  orig.get(position).getPath().substring(orig.get(position).getPath().lastIndexOf("/"),orig.get(position).getPath().length());
                              currentFileName =  currentFileName.substring(1);
                                et_text.setText(currentFileName.substring(0,currentFileName.lastIndexOf(".")));

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("WrongConstant")
                                    @Override
                                    public void onClick(View v) {

                                        // The name is read again from orig when OK is pressed, not
                                        // taken from currentFileName.
                                        String fileName = orig.get(position).getPath().substring(orig.get(position).getPath().lastIndexOf("/"),orig.get(position).getPath().length());
                                        fileName =   fileName.substring(1);
                                        Log.i("Current file name",fileName);

                                        File f = new File(orig.get(position).getPath());
                                        File from = new File(f.getParent(), fileName);
                                        // The new name keeps the old extension: typing holiday for
                                        // clip.mp4 targets holiday.mp4 in the same directory.
                                        File to = new File(f.getParent(),et_text.getText().toString()+fileName.substring(fileName.lastIndexOf(".")));
                                        // An existing target only logs a stack trace here; the
                                        // condition below is what stops the rename.
                                        if (to.exists())
                                            try {
                                                throw new IOException("File Already Exist");
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        // Never overwrite an existing file
                                        if (!to.exists() && from.renameTo(to)) {
                                            // Only a successful rename updates the row text and
                                            // the stored title and path, so later menu actions use
                                            // the new file.
                                            holder.tvTitle.setText(et_text.getText().toString());
                                            orig.get(position).setTitle(et_text.getText().toString());
                                            orig.get(position).setPath(to.getPath());
                                            Toast.makeText(context, "File rename Successfully!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "Couldn't Rename File", Toast.LENGTH_SHORT).show();
                                        }
                                        Log.i("Directory is",f.getParent().toString());
                                        Log.i("Default path is",orig.get(position).getPath().toString());
                                        Log.i("From path is",from.toString());
                                        Log.i("To path is",to.toString());
                                        dialog.dismiss();
                                        Bluechip_VideoQuery.getTrackList(context);
                                        // Rebinds the rows so they show the stored title.
                                        notifyDataSetChanged();

                                    }
                                });
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });


                                return true;
                            case R.id.delete:

                                new AlertDialog.Builder(context)
                                        .setTitle(context.getResources().getString(R.string.delete_video))
                                        .setMessage(context.getResources().getString(R.string.this_will_delete_video))
                                        .setPositiveButton("Delete", new DialogInterface.OnClickListener()
                                        {
                                            @SuppressLint("WrongConstant")
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // The path is read from orig when Delete is
                                                // confirmed, not when the menu opened.
                                                String filePath = orig.get(position).getPath();
                                                File fdelete = new File(filePath);
                                                if (fdelete.exists()) {
                                                    if (fdelete.delete()) {
                                                        Toast.makeText(context, "file Deleted :" + filePath,
                                                                Toast.LENGTH_SHORT).show();

                                                    } else {
                                                        Toast.makeText(context, "file not Deleted :" + filePath,
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                // Rescanning the path lets the media store drop its
                                                // entry for the deleted file; the nulls mean no MIME
                                                // types and no completion callback.
                                                MediaScannerConnection.scanFile(context,
                                                        new String[]{filePath}, null, null);

                                                notifyDataSetChanged();
                                                // The row is removed only when no file remains at
                                                // the path, which includes a file that was already
                                                // gone; a failed delete keeps the row.
                                                if (!fdelete.exists())
                                                    remove_item(position);
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                                return true;
                            case R.id.share:
                                // Posting runs the lookup and share on a later pass of the current
                                // thread's message loop, after the menu click has returned.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String videoContentUri =getVideoContentUriFromFilePath(context,orig.get(position).getPath());
                                        // Without a media store row for the path there is no
                                        // content URI to share, so only a toast is shown.
                                        if (videoContentUri == null) {
                                            Toast.makeText(context, "Couldn't Share File", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title");
                                        shareIntent.setType("video/mp4");
                                        // The stream is the media store content URI, and the type
                                        // is always video/mp4, whatever the file's format.
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoContentUri));
                                        try {
                                            // When no app can receive the share, the exception is
                                            // swallowed and nothing is shown.
                                            context.startActivity(Intent.createChooser(shareIntent, "Upload video via:"));
                                        } catch (ActivityNotFoundException ignored) {
                                        }
                                    }
                                });
                                return true;

                            case R.id.detai:

                                final Dialog dialog1 = new Dialog(context);
                                // The title feature must be requested before setContentView, which
                                // is called below.
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                WindowManager.LayoutParams wmlp = dialog1.getWindow().getAttributes();
                                wmlp.gravity = Gravity.CENTER;
                                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                // Clearing FLAG_DIM_BEHIND leaves the screen behind undimmed; with
                                // the transparent background set below, only the layout's own
                                // drawing shows.
                                wmlp.flags = wmlp.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                dialog1.getWindow().setAttributes(wmlp);
                                dialog1.setContentView(R.layout.ash_marc_file_info_dialog);
                                dialog1.setCanceledOnTouchOutside(true);
                                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                dialog1.setCancelable(true);
                                dialog1.show();
                                final TextView tvfileName, tvpath, tvdate, tvfileSize, tvDuration;
                                tvfileName = (TextView) dialog1.findViewById(R.id.file_name);
                                tvpath = (TextView) dialog1.findViewById(R.id.path);
                                tvdate = (TextView) dialog1.findViewById(R.id.date_last_modified);
                                tvfileSize = (TextView) dialog1.findViewById(R.id.file_size);
                                tvDuration = (TextView) dialog1.findViewById(R.id.Duration);
                                File file = new File(orig.get(position).getPath());
                                tvfileName.setText(file.getName());
                                tvpath.setText(file.getPath());

                                // Short date with long time in the default locale; for a missing
                                // file lastModified is 0, so the epoch is shown.
                                Format formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                        DateFormat.LONG);
                                String datemodifier = formatter.format(new Date(file.lastModified()));

                                tvdate.setText(datemodifier);
                                tvfileSize.setText(Utils.getFileSize(file));
                                // Uses the video captured at bind time, not orig at click time,
                                // with the same empty-duration rule as the row.
                                tvDuration.setText(TextUtils.isEmpty(video.getDuration()) ? "0:0" : utils.milliSecondsToTimer(Long.parseLong(video.getDuration())));

                                return true;
                            default:
                        }

                        // Menu items with no case fall through to here and are reported as not
                        // handled.
                        return false;
                    }
                });

                popup.show();


            }
        });


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Only the bind-time position and the action video_folder go into the intent; no
                // video or list is put in it.
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.setAction("video_folder");
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });



    }
    /*Counts the entire items of the list*/

    @Override
    public int getItemCount() {
        // Counts orig, so the count follows the latest published filter result.
        return orig.size();
    }

    /**
     * Looks up the media store id of a file path and builds its content URI string, or returns
     * null when no row matches.
     */
    public static String getVideoContentUriFromFilePath(final Context context, final String videoPath) {
        ContentResolver contentResolver = context.getContentResolver();
        Log.d("first log", "Loading file " + videoPath);
        Uri videosUri = MediaStore.Video.Media.getContentUri("external");
        Log.d("second log", "videosUri = " + videosUri.toString());
        String[] projection = new String[] {MediaStore.MediaColumns._ID};
        // The path is the LIKE pattern, so it must match the whole stored path, but any % or _ in
        // it act as wildcards, and in SQLite ASCII letters match regardless of case.
        Cursor cursor = contentResolver.query(videosUri, projection, MediaStore.Video.Media.DATA + " LIKE ?", new String[] { videoPath }, null);
        boolean found = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(projection[0]);
        // Only the first matching row is used; -1 marks no match and leads to the null return.
        long fileId = found ? cursor.getLong(columnIndex) : -1;
        Log.d("third log", "Video ID is " + fileId);
        cursor.close();
        // Return video URI
        return fileId != -1 ? videosUri.toString() + "/" + fileId: null;
    }

}
