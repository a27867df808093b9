package com.ElteTra.largefilelocatorandremover.Model;

/**
 * A ticked file handed on for deletion: its path and its size in MB.
 */
public class PathSizeModel {

    String path;
    long size;

    public PathSizeModel(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }
}
