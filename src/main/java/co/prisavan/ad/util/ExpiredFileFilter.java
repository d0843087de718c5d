/*
 * Accepts only regular files last modified more than 40 days (3,456,000,000 ms) before now.
 */
package co.prisavan.ad.util;

import java.io.File;
import java.io.FileFilter;

final class ExpiredFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return pathname.isFile() && pathname.lastModified() + 40L * 24L * 3600000L < System.currentTimeMillis();
    }
}
