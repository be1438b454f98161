/*
 * Holds one string key with its string value.
 */
package model;

public class Pair {
   public String key;
   public String value;

   public Pair( String key, String value ) {
      this.key = key;
      this.value = value;
   }
}
