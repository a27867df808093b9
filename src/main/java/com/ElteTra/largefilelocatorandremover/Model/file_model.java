/*
 * Holds one found file's name, path, size, type, time and permission, set once by the constructor
 * and read only through getters; the adapter shows the name, path, time and size and copies the
 * path and size.
 */
package com.ElteTra.largefilelocatorandremover.Model;

public class file_model {

    String name, path, type, time, permission;
    long size;

    public file_model(String name, String path, long size, String type, String time, String permission) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.type = type;
        this.permission = permission;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getPermission() {
        return permission;
    }
}
