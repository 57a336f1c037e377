/*
 * Holds one video's media store fields as plain values, with nothing validated or derived. Only
 * the full constructor can set the thumbnail and resource id; the no-argument constructor leaves
 * every string null and the resource id 0. Callers therefore check the duration for emptiness
 * before parsing it, as both adapters do.
 */
package com.zenlavex.mp3playernew.addaapter;

/**
 * One video of the media store. The duration is a millisecond string and the id is the media
 * store's id, as Bluechip_VideoQuery reads them.
 */
public class Bluechip_Video {

    private String duration;
    private String id;
    private String parentFolder;
    private String parentPath;
    private String path;
    private String thumb;
    /**
     * Package-private rather than private, so the adapters' filters read it directly; a null title
     * would make their toLowerCase calls throw.
     */
    String title;
    private int videoResourceId;

    public Bluechip_Video() {
    }

    public Bluechip_Video(String duration, String id, String parentFolder, String parentPath,
                          String path, String thumb, String title, int videoResourceId) {
        this.duration = duration;
        this.id = id;
        this.parentFolder = parentFolder;
        this.parentPath = parentPath;
        this.path = path;
        this.thumb = thumb;
        this.title = title;
        this.videoResourceId = videoResourceId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideoResourceId() {
        return videoResourceId;
    }
}
