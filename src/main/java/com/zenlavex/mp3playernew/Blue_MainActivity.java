/*
 * Groups every video that Bluechip_VideoQuery returns into folders by parent path and shows the
 * folders in one RecyclerView. Tapping a folder swaps in a Bluechip_VideoListAdapter over that
 * folder's videos, and Back swaps the folder adapter back in. The search field is shared by both
 * lists: each text change goes to the filter of whichever adapter is set. Every swap clears the
 * field, which itself sends an empty query to the new adapter.
 */
package com.zenlavex.mp3playernew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;

import com.zenlavex.mp3playernew.addaapter.Blue_VideoFolder;
import com.zenlavex.mp3playernew.addaapter.Bluechip_FolderItem;
import com.zenlavex.mp3playernew.addaapter.Bluechip_VideoQuery;
import com.zenlavex.mp3playernew.addaapter.Bluechip_VideoListAdapter;
import com.zenlavex.mp3playernew.addaapter.Bluechip_Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Main screen: the video folders of the media store, and the videos of a tapped folder. The search
 * field filters whichever list is shown.
 */
public class Blue_MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    EditText search;
    Blue_VideoFolder folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blue_main);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        search = (EditText) findViewById(R.id.search);

        // Folders keep the order in which their first video is listed.
        LinkedHashMap<String, Bluechip_FolderItem> folders = new LinkedHashMap<>();
        for (Bluechip_Video video : Bluechip_VideoQuery.getTrackList(this)) {
            // Grouping is by parent path, not folder name, so two folders both named Movies on
            // different paths stay separate entries.
            Bluechip_FolderItem folder = folders.get(video.getParentPath());
            if (folder == null) {
                // A folder's name and path are taken from the first of its videos to be listed.
                folder = new Bluechip_FolderItem(video.getParentFolder(), video.getParentPath());
                folders.put(video.getParentPath(), folder);
            }
            folder.videoList.add(video);
        }
        folderAdapter = new Blue_VideoFolder(this, new ArrayList<>(folders.values()));
        folderAdapter.setOnItemClickListener(new Blue_VideoFolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Bluechip_FolderItem obj, int pos) {
                // The video adapter gets the folder's own videoList object, not a copy, so videos
                // it renames or removes are changed in that folder too.
                show(new Bluechip_VideoListAdapter(Blue_MainActivity.this, obj.videoList));
            }
        });
        recyclerView.setAdapter(folderAdapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The cast needs every adapter set on the list to be Filterable; filter runs
            // asynchronously and the adapter refreshes its rows when results are published.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((Filterable) recyclerView.getAdapter()).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shows the given list with an empty search, so that a query typed for the other list does
     * not narrow this one.
     */
    private void show(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // Clearing the text fires onTextChanged, so the new adapter is filtered with an empty
        // query straight after it is set.
        search.setText("");
    }

    @Override
    public void onBackPressed() {
        // The check compares references: any adapter other than the folder one means a folder's
        // videos are shown, so Back returns to the folders instead of leaving.
        if (recyclerView.getAdapter() != folderAdapter) {
            show(folderAdapter);
        } else {
            super.onBackPressed();
        }
    }
}
