/*
 * Holds three strings; the constructor drops its second argument.
 */
package model;

public class Quad {
   public String first;
   public String second;
   public String third;

   public Quad( String first, String ignore, String second, String third ) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
