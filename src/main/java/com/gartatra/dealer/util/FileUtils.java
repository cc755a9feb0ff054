package com.gartatra.dealer.util;

import com.gartatra.dealer.app.App;

import java.io.File;

public class FileUtils {

    /**
     * A file of that name in the app's own picture folder (external when mounted, else internal).
     */
    public static File createFile(String name) {
        File folder = App.getInstance().getExternalFilesDir("Pictures");
        if (folder == null) {
            folder = new File(App.getInstance().getFilesDir(), "Pictures");
        }
        folder.mkdirs();
        return new File(folder, name);
    }
}
