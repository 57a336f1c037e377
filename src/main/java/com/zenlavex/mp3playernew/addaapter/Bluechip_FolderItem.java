package com.zenlavex.mp3playernew.addaapter;

import java.util.ArrayList;

/**
 * One folder of videos: its name, its path and the videos in it.
 */
public class Bluechip_FolderItem {

    private String name;
    private String path;
    public ArrayList<Bluechip_Video> videoList = new ArrayList<>();

    public Bluechip_FolderItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getname() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
