package com.valreria.download;

/**
 * The type of a download: VERSION, or another type such as a media file.
 */
public class DownloadType {
    /**
     * Compare getType with this. Any other string counts as a non-version type.
     */
    public static final String VERSION = "version";
    private final String type;

    public DownloadType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
