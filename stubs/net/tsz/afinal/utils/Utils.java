// Stand-in for afinal's net.tsz.afinal.utils.Utils: deleteFolderFile deletes a folder's files and
// sub-folders, and the folder itself when deleteThisPath is true.
package net.tsz.afinal.utils;

import java.io.IOException;

import java.io.File;

public class Utils {
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
