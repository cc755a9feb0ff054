package com.gartatra.dealer.bean.file;

import java.io.File;

/**
 * A picture to upload: its file, and whether it still needs uploading.
 */
public class UploadImageInfo {

    private final File tempFile;
    private final boolean load;

    public UploadImageInfo(File tempFile, boolean load) {
        this.tempFile = tempFile;
        this.load = load;
    }

    public File getTempFile() {
        return tempFile;
    }

    public boolean getLoad() {
        return load;
    }
}
