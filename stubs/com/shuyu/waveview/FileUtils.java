/* Stand-in for the wave view library's file helper: deletes the file. */
package com.shuyu.waveview;

import java.io.File;

public class FileUtils {

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
