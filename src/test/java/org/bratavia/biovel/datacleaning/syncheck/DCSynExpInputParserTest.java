/*
 * Checks the csv parser for synonym queries: how each header column ends up in the synonymRequest
 * XML built for each name, how rows sharing a name merge into one request, and how bad headers and
 * rows are refused and reported. Each request is parsed back with DOM and queried with XPath, so
 * the assertions check the XML structure and not its text layout.
 */
package org.bratavia.biovel.datacleaning.syncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DCSynExpInputParserTest {

	private final XPath xpath = XPathFactory.newInstance().newXPath();

	/**
	 * Returns each node the path selects as "nodeName=text", so one assertion checks element order
	 * and content together.
	 */
	private List<String> texts(Document doc, String path) throws Exception {
		NodeList nodes = (NodeList) xpath.evaluate(path, doc, XPathConstants.NODESET);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			out.add(nodes.item(i).getNodeName() + "=" + nodes.item(i).getTextContent());
		}
		return out;
	}

	@Test
	public void parsesEachKindOfRowIntoOneRequestPerName() throws Exception {
		String csv = "nameComplete,taxonName,authorship,genusPart,infragenericEpithet,specificEpithet,infraspecificEpithet,uninomial,nameLabel\n"
				+ ",,,Abies,Sub,alba,minor,,\n"
				+ ",,,,,,,Felidae,\n"
				+ "Puma concolor,,\"(Linnaeus, 1771)\",,,,,,\n"
				+ ",Lynx lynx,,,,,,,\n"
				+ ",Ursus arctos,,,,,,,brown\n"
				+ ",Ursus arctos,,,,,,,grizzly\n";
		DCSynExpInputParser parser = new DCSynExpInputParser();
		// The six data rows give five results because the two "Ursus arctos" rows merge into one.
		assertEquals(5, parser.parse(csv).size());

		// synReq works on the rows of the last parse, and each request's root carries the name's
		// full text in its id attribute, which keys the map below.
		List requests = parser.synReq();
		Map<String, Document> byId = new HashMap<String, Document>();
		for (Object request : requests) {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader((String) request)));
			byId.put(doc.getDocumentElement().getAttribute("id"), doc);
		}
		assertEquals(5, requests.size());
		// An atomised name's id joins its parts with spaces: Abies, Sub, alba and minor give
		// "Abies Sub alba minor".
		assertEquals(new HashSet<String>(Arrays.asList("Abies Sub alba minor", "Felidae", "Puma concolor",
				"Lynx lynx", "Ursus arctos")), byId.keySet());

		String name = "/synonymRequest/taxonName/name/";
		// The genus, infrageneric, specific and infraspecific parts sit in that order under
		// atomisedName/subGenus, while a lone uninomial sits directly under atomisedName.
		assertEquals(Arrays.asList("genusPart=Abies", "infragenericEpithet=Sub", "specificEpithet=alba",
				"infraspecificEpithet=minor"), texts(byId.get("Abies Sub alba minor"), name + "atomisedName/subGenus/*"));
		assertEquals(Arrays.asList("uninomial=Felidae"), texts(byId.get("Felidae"), name + "atomisedName/*"));
		// The quoted authorship keeps its inner comma as one field, and it sits beside the name
		// rather than inside it.
		assertEquals(Arrays.asList("authorship=(Linnaeus, 1771)"),
				texts(byId.get("Puma concolor"), "/synonymRequest/taxonName/authorship"));
		assertEquals(Arrays.asList("nameComplete=Puma concolor"), texts(byId.get("Puma concolor"), name + "nameComplete"));
		// A taxonName column lands in a nameComplete element just as a nameComplete column does,
		// and for Lynx lynx the name element holds nothing else.
		assertEquals(Arrays.asList("nameComplete=Lynx lynx"), texts(byId.get("Lynx lynx"), name + "*"));
		// The merged Ursus arctos request carries one nameLabel for each source row, in row order.
		assertEquals(Arrays.asList("nameLabel=brown", "nameLabel=grizzly"),
				texts(byId.get("Ursus arctos"), name + "nameLabel"));
	}

	@Test
	public void rejectsBadRowsAndHeadersAndGivesNoRequestsForNoNames() {
		DCSynExpInputParser parser = new DCSynExpInputParser();

		// Two rejected headers: the third line becomes the header.
		assertEquals(1, parser.parse("nameComplete,,nameLabel\nname Complete\nnameComplete\nPuma concolor\n").size());
		// A header with an empty field and one with a space in a field are refused with the same
		// message, and each report line is the raw line, a colon, and then the reason.
		assertEquals("nameComplete,,nameLabel:Header line contains empty fields which is not allowed\n"
				+ "name Complete:Header line contains empty fields which is not allowed\n", parser.getIncorrectRecords());
		// Each parse reports only its own rejected rows.
		assertEquals(1, parser.parse("nameComplete,nameLabel\nPuma,x,y\nLynx lynx,cat\n").size());
		// Three fields against a two-field header reject "Puma,x,y", while "Lynx lynx,cat" is
		// kept.
		assertEquals("Puma,x,y:No. of elements in record does not match no. of header elements\n",
				parser.getIncorrectRecords());

		// A header with no rows leaves nothing to request, so synReq gives null rather than an
		// empty list.
		parser.parse("nameComplete\n");
		assertNull(parser.synReq());
	}

}
