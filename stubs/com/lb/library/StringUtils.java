// Stand-in for the maker's utility library class com.lb.library.StringUtils (not served):
// string and file-path helpers.
package com.lb.library;

import java.io.File;
import java.io.IOException;

public final class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isFileExists(String path) {
        return isNotEmpty(path) && new File(path).exists();
    }

    /** Makes the parent folders of path; with deleteOld, removes a file already there. */
    public static boolean prepareFile(String path, boolean deleteOld) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (deleteOld && file.exists()) {
            return file.delete();
        }
        return true;
    }

    /** prepareFile, then creates the file if it is not there. */
    public static boolean createFile(String path, boolean deleteOld) {
        prepareFile(path, deleteOld);
        try {
            File file = new File(path);
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
