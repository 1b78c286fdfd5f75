/* Stand-in for the PRDownloader library (com.downloader, not served here): a failed download. */
package com.downloader;

/**
 * Carries no details, unlike PRDownloader's Error.
 */
public class Error {
}
