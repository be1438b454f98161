package app.files;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.utils.StreamUtils;

/** Represents a file or directory on the filesystem, the classpath or external storage, together with its file type. */
public class FileHandle {
	public File file;
	public Files.FileType type;

	/** Returns a stream for reading this file as bytes. */
	public InputStream openStream () {
		// && binds tighter than ||. Classpath handles always read from the classpath, while
		// Internal and Local handles fall back to it only when the file is absent on disk.
		if (type == Files.FileType.Classpath || type == Files.FileType.Internal && !file().exists()
			|| type == Files.FileType.Local && !file().exists()) {
			// A leading "/" makes the lookup absolute rather than relative to this package, and
			// backslashes become the forward slashes that resource names use.
			InputStream input = FileHandle.class.getResourceAsStream("/" + file.getPath().replace('\\', '/'));
			// The classpath lookup gives null when nothing is found, so callers get an exception
			// instead and never a null stream.
			if (input == null) throw new GdxRuntimeException("File not found: " + file + " (" + type + ")");
			return input;
		}
		try {
			return new FileInputStream(file());
		} catch (Exception ex) {
			// The directory check runs only after opening fails, so that case gets a clearer
			// message.
			if (file().isDirectory()) throw new GdxRuntimeException("Cannot open a stream to a directory: " + file + " (" + type + ")", ex);
			throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
		}
	}

	/** Returns the length of the file as returned by {@link File#length()}, or the bytes available from its stream for classpath
	 * files and missing internal files. */
	public long length2 () {
		// Local handles are not covered here: a missing Local file reaches file().length(), which
		// gives 0 for a nonexistent file.
		if (type == Files.FileType.Classpath || (type == Files.FileType.Internal && !file.exists())) {
			InputStream input = openStream();
			try {
				// available() is only an estimate, so this is a size hint. Any error falls through
				// to 0.
				return input.available();
			} catch (Exception ignored) {
			} finally {
				try {
					input.close();
				} catch (Throwable ignored) {
				}
			}
			return 0;
		}
		return file().length();
	}

	/** Returns the contents of this file as bytes. */
	public byte[] readBytes () {
		InputStream input = openStream();
		try {
			// The length only sizes the buffer, because reading continues to end of stream anyway.
			// 0 (empty or unknown) starts at 512, and Math.max keeps a negative cast result from
			// reaching the constructor.
			int length = (int)length2();
			if (length == 0) length = 512;
			StreamUtils.OptimizedByteArrayOutputStream buffer = new StreamUtils.OptimizedByteArrayOutputStream(Math.max(0, length));
			byte[] data = new byte[4096];
			// Each read may return fewer than 4096 bytes. Only -1 means end of stream.
			while (true) {
                int count = input.read(data);
				if (count == -1) break;
				buffer.write(data, 0, count);
			}
			return buffer.toByteArray();
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error reading file: " + this, ex);
		} finally {
			// A failure to close is ignored, so it never replaces the returned bytes or the
			// original exception.
			try {
				input.close();
			} catch (Throwable ignored) {
			}
		}
	}
	/** Returns a java.io.File that can be used to access this FileHandle. External files are resolved against the external
	 * directory. */
	public File file () {
		// External paths are resolved against the holder's externalDir. Every other type uses the
		// stored file as is.
		if (type == Files.FileType.External) return new File(Gdx.files.getExternalStoragePath(), file.getPath());
		return file;
	}

	public FileHandle () {
	}

	public FileHandle (File file, Files.FileType type) {
		this.file = file;
		this.type = type;
	}

	public FileHandle (String path, Files.FileType type) {
		this.type = type;
		file = new File(path);
	}

	public FileHandle child (String name) {
		String path = file.getPath();
		// With an empty parent path, new File(parent, name) would resolve against a
		// system-dependent default directory (the root on Unix). This keeps the child relative.
		if (path.length() == 0) return new FileHandle(new File(name), type);
		return new FileHandle(new File(file, name), type);
	}

	/** @return the filename without any parent paths. */
	public String getName () {
		return file.getName();
	}

	/** @return the path of the file, using forward slashes. */
	public String getPath () {
		return file.getPath().replace('\\', '/');
	}

	@Override
	public boolean equals (Object o) {
		if (!(o instanceof FileHandle)) return false;
		FileHandle other = (FileHandle)o;
		// Paths are compared slash-normalised, so "a\b" equals "a/b" of the same type. External
		// handles compare their stored path, not the resolved one.
		return type == other.type && getPath().equals(other.getPath());
	}

	@Override
	public int hashCode () {
		int hash = 37;
		// Uses the same fields as equals. A handle from the no-arg constructor has a null type and
		// throws here.
		hash = (hash + type.hashCode()) * 67;
		return hash + getPath().hashCode();
	}

	@Override
	public String toString () {
		return file.getPath().replace('\\', '/');
	}

}
