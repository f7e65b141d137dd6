package org.bratavia.biovel.utils;

import java.util.List;

/**
 * General helpers for checking and joining csv fields.
 */
public class BiovelUtils {

	/**
	 * @return true if any field is empty or holds a whitespace character
	 */
	public static boolean containsWhitespace(List<String> fields) {
		for (String field : fields) {
			if (field.isEmpty())
				return true;
			for (int i = 0; i < field.length(); i++) {
				if (Character.isWhitespace(field.charAt(i)))
					return true;
			}
		}
		return false;
	}

	/**
	 * Joins the fields with the separator, e.g. {"a", "b"} and "," give "a,b".
	 */
	public static String convertArrayToString(String[] fields, String separator) {
		return String.join(separator, fields);
	}

}
