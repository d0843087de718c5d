/*
 * Accepts only file names that begin with pp_, the prefix PushRuler uses for its push history
 * markers.
 */
package co.prisavan.ad.push;

import java.io.File;
import java.io.FilenameFilter;

final class HistoryFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String filename) {
        return filename.startsWith("pp_");
    }
}
