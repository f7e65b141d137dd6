package org.bratavia.biovel.datacleaning.utils.syncheck;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A scientific name with its source. An input name also holds, per checklist, its accepted name
 * and synonyms. Equality is Object's, so two inputs with the same name stay apart.
 */
public class SciName {

	public String name = "";
	public String source = "";
	public String source_url = "";
	public boolean exclude = false;
	/**
	 * Rank to value, in the order the ranks were added.
	 */
	public Map<String, String> classification = new LinkedHashMap<String, String>();

	private Map<String, SciName> accNameMap = new LinkedHashMap<String, SciName>();
	private Map<String, List<SciName>> synMap = new LinkedHashMap<String, List<SciName>>();

	public void setAccName(String checklist, SciName accName) {
		accNameMap.put(checklist, accName);
	}

	public Map<String, SciName> getAccNameMap() {
		return accNameMap;
	}

	public void addSynName(String checklist, SciName synName) {
		List<SciName> synList = synMap.get(checklist);
		if (synList == null) {
			synList = new ArrayList<SciName>();
			synMap.put(checklist, synList);
		}
		synList.add(synName);
	}

	/**
	 * Records a checklist that gave no synonyms; the dialog shows an empty synonym table for it.
	 */
	public void setNullSynList(String checklist) {
		synMap.put(checklist, null);
	}

	public Map<String, List<SciName>> getSynMap() {
		return synMap;
	}

	public void addClassification(String rank, String value) {
		classification.put(rank, value);
	}

	@Override
	public String toString() {
		return name;
	}

}
