/*
 * Opens a file in "rw" mode through RandomAccessFile, creating it if absent. It exposes the
 * descriptor and a BufferedOutputStream writing to that same descriptor, so stream writes and
 * random access share one file position.
 */
package io.files;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFileWriter {
    public final BufferedOutputStream output;
    public final RandomAccessFile randomFile;
    public final FileDescriptor fileDescriptor;

    public BufferedFileWriter(File file) throws IOException {
        randomFile = new RandomAccessFile(file, "rw");
        fileDescriptor = randomFile.getFD();
        output = new BufferedOutputStream(new FileOutputStream(randomFile.getFD()));
    }
}
