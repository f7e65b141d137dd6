/*
 * Builds a syncheck response with the factory's own XML builders and reads it back through
 * buildNames. It checks the accepted name, the ranked classification, the synonyms and the source
 * URLs kept for each checklist, and checks that a checklist with no synonyms keeps a null list.
 */
package org.bratavia.biovel.datacleaning.utils.syncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SynCheckUtilsFactoryTest {

	@Test
	public void buildNamesReadsBackBuiltResponsesAndSkipsMalformedDocuments() throws Exception {
		// The '&' in each URL checks that the value comes back unchanged after being written into
		// XML and parsed again.
		String accepted = SynCheckUtilsFactory.getAcceptedNameXml("Puma concolor", "Puma concolor", "accepted",
				"species", "http://example.org/puma?id=1&rank=species", "Animalia", "Chordata", "Mammalia", "Carnivora", "Felidae", "Puma");
		String synonyms = SynCheckUtilsFactory.getSynonymXml("Felis concolor", "Felis concolor", "synonym", "species",
				"http://example.org/felis?id=2&rank=species")
				+ SynCheckUtilsFactory.getSynonymXml("Felis couguar", "Felis couguar", "synonym", "species", "");
		// The request and the two results are wrapped by hand in syncheck and query elements to
		// form one response document.
		String doc = "<syncheck><query><synonymRequest id=\"Puma concolor\"><taxonName><name>"
				+ "<nameComplete>Puma concolor</nameComplete></name></taxonName></synonymRequest>"
				+ SynCheckUtilsFactory.getGbifSynReqResXml("Mammals", "42", accepted, synonyms)
				+ SynCheckUtilsFactory.getCDMSynReqResXml("Catalogue of Life", accepted, "")
				+ "</query></syncheck>";

		// The first entry is an unclosed fragment and adds no name, so only the full document
		// yields one.
		Set names = SynCheckUtilsFactory.buildNames(Arrays.asList("<syncheck><query>", doc));
		assertEquals(1, names.size());
		SciName input = (SciName) names.iterator().next();
		assertEquals("Puma concolor", input.name);

		// Accepted names and synonyms are keyed by the checklist name each result was built with.
		SciName acc = input.getAccNameMap().get("Mammals");
		assertEquals("Puma concolor", acc.name);
		assertEquals("http://example.org/puma?id=1&rank=species", acc.source_url);
		// Ranks only, without the whitespace of the indented response.
		assertEquals(Arrays.asList("kingdom", "phylum", "class", "order", "family", "genus"),
				new ArrayList<String>(acc.classification.keySet()));
		assertEquals("Animalia", acc.classification.get("kingdom"));
		assertEquals("Felidae", acc.classification.get("family"));
		assertEquals("Puma", acc.classification.get("genus"));

		// Synonyms keep their response order, and an empty URL comes back as an empty string.
		List<SciName> syns = input.getSynMap().get("Mammals");
		assertEquals("Felis concolor", syns.get(0).name);
		assertEquals("http://example.org/felis?id=2&rank=species", syns.get(0).source_url);
		assertEquals("Felis couguar", syns.get(1).name);
		assertEquals("", syns.get(1).source_url);
		// The GBIF result also records a link under its checklist name, built from checklist id
		// 42.
		assertEquals("http://ecat-dev.gbif.org/checklist/42", SynCheckUtilsFactory.checklistInfoMap.get("Mammals"));

		// A checklist with no synonyms is kept with a null list.
		assertTrue(input.getSynMap().containsKey("Catalogue of Life"));
		assertNull(input.getSynMap().get("Catalogue of Life"));
	}

}
