/*
 * Holds three strings; the constructor drops its first argument.
 */
package model;

public class Triple {
   public String first;
   public String second;
   public String third;

   public Triple( String ignore, String first, String second, String third ) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
