package app.holder;

/**
 * Shared singleton instance.
 */
public class Holder {
  /**
   * Created once when the class is initialized; the final field is never reassigned.
   */
  public static final Holder INSTANCE = new Holder();
}
