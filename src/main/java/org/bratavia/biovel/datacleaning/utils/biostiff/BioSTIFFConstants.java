/*
 * String constants naming the occurrence ID, decimal latitude and decimal longitude headers.
 */
package org.bratavia.biovel.datacleaning.utils.biostiff;

public class BioSTIFFConstants {
	public static final String OCCURRENCEID_HDR = "occurrenceID";
	public static final String DECLAT_HDR = "decimalLatitude";
	public static final String DECLONG_HDR = "decimalLongitude";
	
}
