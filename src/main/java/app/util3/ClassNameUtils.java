/*
 * Appends a class's getName() and a suffix, then returns the builder's whole content, including
 * any earlier text.
 */
package app.util3;

public final class ClassNameUtils {

  public static String appendClassName(Class<?> clazz, StringBuilder builder, String value) {
    builder.append(clazz.getName());
    builder.append(value);
    return builder.toString();
  }
}
