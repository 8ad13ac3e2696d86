package at.galvevio.android.libhandyparken.utils;

public abstract class Equals {
    /**
     * Check both strings for equality, replacing null with empty strings
     *
     * @param str1
     * @param str2
     * @return true if both strings are equal or null/empty
     */
    public static boolean equalNullAndEmpty(String str1, String str2){
        // Null and whitespace-only count as the same empty value. Non-empty strings compare
        // exactly, without trimming, so "a" and " a" differ.
        boolean ret = false;

        //check emptyness and null
        if(str1 == null || str1.trim().length() == 0)
            ret = (str2 == null || str2.trim().length() == 0);
        else if(str2 == null || str2.trim().length() == 0)
            ret = false;
        else
            ret = str1.equals(str2);

        return ret;
    }
}
