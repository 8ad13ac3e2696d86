package at.galvevio.android.libhandyparken.utils;

import java.util.ArrayList;
import java.util.List;

public class FormatterCollection {
    
	//Left pad a string according to the parameters
	public static String padLeft(String source, String padding, int totalLength){
		// Padding goes before the source, and a source longer than totalLength is returned uncut.
		// Example: ("7", "ab", 4) adds two copies, then cuts "abab" to "aba" before the "7". Empty
		// padding throws ArithmeticException.
		int repeatLength = totalLength - source.length();
		if(repeatLength <= 0) return source;
		
		int iterations = repeatLength % padding.length() == 0 ? 
				repeatLength / padding.length() : 
				repeatLength / padding.length() + 1;
		
		StringBuilder finalBuf = new StringBuilder();
		for(int i = 0; i < iterations; ++i)
			finalBuf.append(padding);
		
		
		if(finalBuf.length() == repeatLength)
			return finalBuf + source;
		
		return finalBuf.toString().substring(0, repeatLength) + source;
	}
	
	/**
	 * Chunks of size characters in order, the last possibly shorter. Example: "abcde" with 2 gives
	 * ab, cd, e. Empty text gives an empty list, and size 0 throws.
	 */
	public static List<String> splitEqually(String text, int size) {  
	    // Give the list the right capacity to start with. You could use an array  
	    // instead if you wanted.  
	    List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);  
	  
	    for (int start = 0; start < text.length(); start += size) {  
	        ret.add(text.substring(start, Math.min(text.length(), start + size)));  
	    }  
	    return ret;  
	}
}
