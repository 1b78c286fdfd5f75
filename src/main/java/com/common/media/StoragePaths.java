package com.common.media;

import android.os.Environment;

import java.io.File;

/**
 * The path is read once, when this class is first loaded.
 */
public class StoragePaths {
    /** The external storage folder, ending in a separator. */
    public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
}
