/*
 * Accepts file names that start with a fixed prefix, for use with File.list or File.listFiles.
 */
package app.nativelib;

import java.io.File;
import java.io.FilenameFilter;

import pl.droidsonroids.relinker.ReLinkerInstance;

public class PrefixFileFilter implements FilenameFilter{

    public final String prefix;
    public PrefixFileFilter(ReLinkerInstance loader,String prefix) {
        this.prefix=prefix;
    }



    @Override
    public boolean accept(File dir, String filename) {
        // The match is case-sensitive, so "Lib" does not match the prefix "lib".
        return filename.startsWith(prefix);
    }



}
