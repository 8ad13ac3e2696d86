/*
 * Immutable holder for one news entry: two headlines and a body text, fixed by the constructor and
 * read through getters.
 */
package at.galvevio.android.libhandyparken.entities;

public class NewsItem {
   private final String hl1;
   private final String hl2;
   private final String txt;

   /**
    * Values are stored as given, so nulls pass through unchecked to the getters.
    */
   public NewsItem(String headline1, String headline2, String txt) {
      this.hl1 = headline1;
      this.hl2 = headline2;
      this.txt = txt;
   }

   public String getHeadline1() {
      return hl1;
   }

   public String getHeadline2() {
      return hl2;
   }

   public String getText() {
      return txt;
   }

}
