/*
 * Appends a file's absolute path and then a given suffix to the caller's StringBuilder.
 */
package app.ui;

import java.io.File;

public final class FilePathUtils {

  public static void appendAbsolutePath(File animationDir, StringBuilder builder, String value) {
    builder.append(animationDir.getAbsolutePath());
    builder.append(value);
  }
}
