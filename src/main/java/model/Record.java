/*
 * Groups an int code, a label and an int size.
 */
package model;

public class Record {
   public int code;
   public String label;
   public int size;

   public Record( int code, String label, int size ) {
      this.code = code;
      this.label = label;
      this.size = size;
   }
}
