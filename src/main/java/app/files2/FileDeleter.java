package app.files2;

import java.io.File;
import java.util.Objects;

import app.core.DownloadSettings;

/**
 * Task that deletes the file at the given path if it exists.
 */
public class FileDeleter implements Runnable{

    /**
     * Stored path of the file to remove; the id argument is not kept.
     */
    public final String path;

    public FileDeleter(int id, String path){
        this.path = path;
    }

    /**
     * Throws NullPointerException before touching the file if the download store is null.
     */
    @Override
    public void run(){
        Objects.requireNonNull(DownloadSettings.instance.getStore());

        File file = new File(path);
        if(file.exists()){
            file.delete();
        }

    }
}
