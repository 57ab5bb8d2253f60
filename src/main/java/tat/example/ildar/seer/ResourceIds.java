/*
 * Holds two static int arrays, both set to null when the class loads.
 */
package tat.example.ildar.seer;

public class ResourceIds {

   public static final int[] iconIds;

   public static final int[] colorIds;

   static {
      iconIds = null;
      colorIds = null;
   }
}
