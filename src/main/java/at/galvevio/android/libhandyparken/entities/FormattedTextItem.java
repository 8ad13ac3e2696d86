/*
 * Immutable holder for two headlines and a body text, set once in the constructor and read through
 * getters; the constructor accepts null for any of them.
 */
package at.galvevio.android.libhandyparken.entities;

public class FormattedTextItem {
    private final String hl1;
    private final String hl2;
    private final String txt;

    public FormattedTextItem(String headline1, String headline2, String text){
        this.hl1 = headline1;
        this.hl2 = headline2;
        this.txt = text;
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
