/*
 * Collects image paths in the order they are added, both in one flat list and grouped by folder
 * name. Each add appends the path to the flat list, then to the first folder whose name equals
 * folderName, or to a new folder appended at the end when none matches. Folders therefore keep the
 * order of their first image. The getters hand out the live lists.
 */
package com.eldedor.app.model.system.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images (paths, newest first) and the same images by folder (album).
 */
public class LocalImages {

    private final List<String> mImages = new ArrayList<>();
    private final List<Folder> mFolders = new ArrayList<>();

    public List<String> getImages() {
        return mImages;
    }

    public List<Folder> getFolders() {
        return mFolders;
    }

    /** Adds the image to the whole list and to its folder. */
    public void add(String path, String folderName) {
        mImages.add(path);
        for (Folder folder : mFolders) {
            if (folder.mName.equals(folderName)) {
                folder.mImages.add(path);
                return;
            }
        }
        Folder folder = new Folder(folderName, new ArrayList<>());
        folder.mImages.add(path);
        mFolders.add(folder);
    }

    public static class Folder {
        private final String mName;
        private final List<String> mImages;

        public Folder(String name, List<String> images) {
            mName = name;
            mImages = images;
        }

        public String getName() {
            return mName;
        }

        public List<String> getImages() {
            return mImages;
        }
    }
}
