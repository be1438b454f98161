package app.nativelib;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFileFilter implements FilenameFilter{

    public final String prefix;
    public PrefixFileFilter(ProgressListener loader,String prefix) {
        this.prefix=prefix;
    }



    @Override
    public boolean accept(File dir, String filename) {
        // A case-sensitive test on the bare file name. The directory is not consulted.
        return filename.startsWith(prefix);
    }



}
