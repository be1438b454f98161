/*
 * Holds three strings; the constructor drops its fourth argument.
 */
package model;

public class Tuple3 {
   public String first;
   public String second;
   public String third;

   public Tuple3( String first, String second, String third, String ignore ) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
