/*
 * Blank checks for strings; fillEmpty also treats the literal text "null" as missing and returns
 * the replacement.
 */
package at.galvevio.android.libhandyparken.utils;

public abstract class Form {

	public static boolean empty(String str){
		return str == null || str.trim().equals("");
	}
	
	public static String fillEmpty(String str, String replacement){
		return empty(str) || str.equals("null") ? replacement : str;
	}
	
	public static String fillEmpty(String str, String replacement, String labeler){
		// The label is prefixed only to a real value, never to the replacement.
		return empty(str) || str.equals("null") ? replacement : labeler+str;
	}
}
