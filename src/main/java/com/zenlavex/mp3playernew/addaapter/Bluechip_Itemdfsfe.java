package com.zenlavex.mp3playernew.addaapter;

import java.util.ArrayList;

/**
 * One folder of videos: its name, its path and the videos in it.
 */
public class Bluechip_Itemdfsfe {

    private String name;
    private String path;
    public ArrayList<Bluechip_Vidfsfef> videoList = new ArrayList<>();

    public Bluechip_Itemdfsfe(String name, String path) {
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
