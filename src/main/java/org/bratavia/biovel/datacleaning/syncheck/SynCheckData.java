/*
 * Holds one parsed name record: the scientific name, optional authorship and atomised parts, and
 * any collected name labels, with every string field starting as empty rather than null.
 */
package org.bratavia.biovel.datacleaning.syncheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Store instances of sci name data. Equality and hash code
 * are based on the scientific name only.
 * 
 */
class SynCheckData{

	
	public boolean atomised = false;
	public String sciName = "";
	public String authorship = "";
	public String genusPart = "";
	public String infragenericEpithet = "";
	public String specificEpithet = "";
	public String infraspecificEpithet = "";
	public String uninomial = "";
	public List<String> nameLabelList ;

	public SynCheckData(){
		clear();
	}

	public void clear(){
		atomised = false;
		sciName = "";
		authorship = "";
		genusPart = "";
		infragenericEpithet = "";
		specificEpithet = "";
		infraspecificEpithet = "";
		uninomial = "";
		// Each clear gives a new label list, so a list obtained earlier is not emptied.
		nameLabelList = new ArrayList();

	}

	public void addToNameLabelList(String nameLabel) {
		nameLabelList.add(nameLabel);
	}

	/**
	 * Hash and equality both depend only on sciName, so changing sciName while the record is in a
	 * HashSet makes it unfindable there.
	 */
	@Override
	public int hashCode(){
		return sciName.hashCode();
	}

	@Override
	public boolean equals(Object obj){

		if (this == obj)
			return true;
		if (!(obj instanceof SynCheckData))
			return false;
		SynCheckData scd = (SynCheckData)obj;
		return scd.sciName.equals(this.sciName);
	}
}
