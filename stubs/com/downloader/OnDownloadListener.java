/* Stand-in for the PRDownloader library (com.downloader, not served here): the download's outcome. */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
