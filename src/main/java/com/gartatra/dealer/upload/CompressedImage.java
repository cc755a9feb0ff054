/*
 * Plain mutable holder pairing an image's name and MIME type with the file that holds its bytes.
 */
package com.gartatra.dealer.upload;

import java.io.File;

public class CompressedImage {
    private String name;
    /**
     * As filled by compressImage, this is the source image's decoded type, while the file holds a
     * JPEG.
     */
    private String mimeType;
    private File file;

    public CompressedImage(String name, String mimeType, File file) {
        this.name = name;
        this.mimeType = mimeType;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
