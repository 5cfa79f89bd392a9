// Stands in for the album picker library's folder model com.album.model (not served by any
// registry): a folder of images, its first image and how many it holds.
package com.album.model;

public class ImageFolder {
    private String dir;
    private String firstImagePath;
    private int count;

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDir() {
        return dir;
    }

    public int getCount() {
        return count;
    }
}
