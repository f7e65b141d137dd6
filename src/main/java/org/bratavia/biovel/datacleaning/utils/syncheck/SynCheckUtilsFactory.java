/*
 * Turns synonym-check XML into SciName objects and builds that XML from checklist results.
 * getAcceptedNameXml and getSynonymXml emit element fragments, getCDMSynReqResXml and
 * getGbifSynReqResXml wrap them in a synonymResponse element with checklist and checklist_url
 * attributes, and tidyXML re-parses and indents the result. buildNames reads whole documents
 * rooted at syncheck/query, taking one input name per document and, for each synonymResponse, its
 * accepted name with classification, source and synonyms. Checklist name and URL pairs go into the
 * static checklistInfoMap, which is shared across calls and which buildNames only adds to.
 */
package org.bratavia.biovel.datacleaning.utils.syncheck;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.bratavia.biovel.datacleaning.syncheck.SynCheckDialog;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SynCheckUtilsFactory {

	/**
	 * Evaluated as a string, this gives the text of the first request's name, or an empty string
	 * when the path matches nothing. Only one input name is taken per document, even if the
	 * document holds several queries.
	 */
	public static final String INPUT_NAME_XPATH = "/syncheck/query[1]/synonymRequest[1]/taxonName/name/nameComplete/text()";

	/**
	 * The path is absolute, so every synonymResponse under every query of the document is read,
	 * not only those of the first query.
	 */
	public static final String SYN_RESPONSE_XPATH = "/syncheck/query/synonymResponse";
	/**
	 * The relative paths from here on are evaluated against a synonymResponse, acceptedName or
	 * synonym node, never against the document root.
	 */
	public static final String CHKLIST_ATTR_XPATH = "./@checklist";
	public static final String CHKLIST_URL_ATTR_XPATH = "./@checklist_url";
	/**
	 * The [1] keeps only the first accepted name of each response; any further acceptedName
	 * elements are ignored.
	 */
	public static final String ACC_NAME_XPATH = "./acceptedName[1]";
	public static final String CLASSIFICATION_XPATH = "./classification";
	public static final String SYN_NAME_XPATH = "./synonym";
	public static final String NAME_XPATH = "./taxonName/name/nameComplete/text()";
	public static final String SRC_XPATH = "./source/name/text()";
	public static final String SRC_URL_XPATH = "./info/url/text()";

	/**
	 * Maps checklist name to checklist URL and is filled by buildNames as a side effect. A later
	 * response with the same checklist name overwrites the URL stored for it, even one from an
	 * earlier call.
	 */
	public static Map<String, String> checklistInfoMap = new HashMap();

	/**
	 * Returns one SciName for each document that parses. A document that fails to parse is skipped
	 * with nothing logged. An XPath failure after the input name is added leaves that name in the
	 * set, holding whatever was filled in so far.
	 */
	public static Set buildNames(List synreqres_list) {

		// Each input name holds its accepted name and synonyms per checklist
		Iterator itr = synreqres_list.iterator();
		Set nameSet = new HashSet();

		while (itr.hasNext()) {
			try {
				// Each document gets a new factory and builder. The three features stop the parser
				// from loading external entities or external DTDs.
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				// Each element is cast to String, so the list must hold XML documents as strings.
				// Any other type throws a ClassCastException, which none of the catches below
				// handle.
				Reader xmlr = new StringReader((String) itr.next());

				try {
					Document doc = builder.parse(new InputSource(xmlr));
					XPathFactory xPathfactory = XPathFactory.newInstance();
					XPath xpath = xPathfactory.newXPath();
					SciName inputName = new SciName();

					XPathExpression exprInputName = xpath.compile(INPUT_NAME_XPATH);
					inputName.name = (String) exprInputName.evaluate(doc, XPathConstants.STRING);
					// The input name joins the set before its checklists are read, so it is
					// returned even if reading a response below fails.
					nameSet.add(inputName);

					XPathExpression exprSynResponse = xpath.compile(SYN_RESPONSE_XPATH);
					NodeList responses = (NodeList) exprSynResponse.evaluate(doc, XPathConstants.NODESET);

					for (int i = 0; i < responses.getLength(); i++) {
						XPathExpression exprChkListAttr = xpath.compile(CHKLIST_ATTR_XPATH);
						String chklistattr = (String) exprChkListAttr.evaluate(responses.item(i), XPathConstants.STRING);
						XPathExpression exprChkListUrlAttr = xpath.compile(CHKLIST_URL_ATTR_XPATH);
						String chklisturlattr = (String) exprChkListUrlAttr.evaluate(responses.item(i),
								XPathConstants.STRING);
						// The checklist is recorded before its accepted name is read, so it
						// appears in the map even when the rest of the response cannot be read.
						checklistInfoMap.put(chklistattr, chklisturlattr);

						// Set the accepted name
						XPathExpression exprAccName = xpath.compile(ACC_NAME_XPATH);
						Node aname = (Node) exprAccName.evaluate(responses.item(i), XPathConstants.NODE);
						XPathExpression exprNameStr = xpath.compile(NAME_XPATH);
						String name = (String) exprNameStr.evaluate(aname, XPathConstants.STRING);
						SciName acceptedName = new SciName();
						// The accepted name is registered under the checklist before its fields
						// are set. This works because the same object is filled in afterwards.
						inputName.setAccName(chklistattr, acceptedName);
						acceptedName.name = name;

						try {
							XPathExpression exprClassification = xpath.compile(CLASSIFICATION_XPATH);
							// A missing classification element gives null, and the name then keeps
							// no ranks. Each rank element is stored under its tag name; for
							// example, <family>Felidae</family> adds family with the value
							// Felidae.
							Node classification = (Node) exprClassification.evaluate(aname, XPathConstants.NODE);
							if (classification != null) {
								// getChildNodes also returns text nodes, such as the whitespace of
								// indented tidyXML output, so only the rank elements are added.
								NodeList rankValues = classification.getChildNodes();

								for (int j = 0; j < rankValues.getLength(); j++) {
									Node rankNode = rankValues.item(j);
									if (rankNode.getNodeType() != Node.ELEMENT_NODE)
										continue;
									System.out.println("adding classification : " + rankNode.getNodeName() + " - "
											+ rankNode.getTextContent());
									acceptedName.addClassification(rankNode.getNodeName(), rankNode.getTextContent());
								}
							}
						} catch (XPathExpressionException xpee) {
							// NOP
						}

						XPathExpression exprNameSrc = xpath.compile(SRC_XPATH);
						// For accepted names built by getAcceptedNameXml the source element is
						// empty, so the source read here is empty. SRC_URL_XPATH reads info/url,
						// not source/url, so source_url carries the info URL.
						String src = (String) exprNameSrc.evaluate(aname, XPathConstants.STRING);
						acceptedName.source = src;
						XPathExpression exprNameSrcUrl = xpath.compile(SRC_URL_XPATH);
						String srcurl = (String) exprNameSrcUrl.evaluate(aname, XPathConstants.STRING);
						acceptedName.source_url = srcurl;

						XPathExpression exprSynName = xpath.compile(SYN_NAME_XPATH);
						NodeList snames = (NodeList) exprSynName.evaluate(responses.item(i), XPathConstants.NODESET);
						// A response with no synonym elements goes to setNullSynList. Otherwise
						// each synonym is added under the same checklist key as the accepted name.
						if (snames.getLength() == 0) {
							inputName.setNullSynList(chklistattr);
						} else {
							for (int j = 0; j < snames.getLength(); j++) {
								// The try wraps a single synonym, so an XPath failure skips only
								// the rest of that synonym. The synonym stays added if addSynName
								// has already run.
								try {
									name = (String) exprNameStr.evaluate(snames.item(j), XPathConstants.STRING);
									SciName synName = new SciName();
									synName.name = name;
									inputName.addSynName(chklistattr, synName);

									src = (String) exprNameSrc.evaluate(snames.item(j), XPathConstants.STRING);
									synName.source = src;
									srcurl = (String) exprNameSrcUrl.evaluate(snames.item(j), XPathConstants.STRING);
									synName.source_url = srcurl;
								} catch (XPathExpressionException xpee) {
									// NOP
								}
							}
						} // else
					}
				} catch (XPathExpressionException xpee) {
					// NOP
				}

				xmlr.close();
			} catch (SAXException saxe) {
			} catch (IOException ioe) {
			} catch (ParserConfigurationException pce) {
			}
		}

		return nameSet;
	}

	/**
	 * Serialises the node without an XML declaration and prints it. Transform errors are logged
	 * under the SynCheckDialog logger.
	 */
	public static void printNode(Node node) {
		try {
			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transformer = transFactory.newTransformer();
			StringWriter buffer = new StringWriter();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(node), new StreamResult(buffer));
			System.out.println(buffer.toString());

		} catch (TransformerConfigurationException ex) {
			Logger.getLogger(SynCheckDialog.class.getName()).log(Level.SEVERE, null, ex);
		} catch (TransformerException ex) {
			Logger.getLogger(SynCheckDialog.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public static String nameInfo(Map<String, String> classification) {
		String info = "";

		if (classification != null) {
			for (int i = 0; i < classification.size(); i++) {
			}
		}

		return info;
	}

	/**
	 * Builds the acceptedName fragment that ACC_NAME_XPATH, NAME_XPATH and CLASSIFICATION_XPATH
	 * read back. Null name, status, rank, info url and classification values give empty elements.
	 */
	public static String getAcceptedNameXml(String nameComplete, String nameCanonical, String nameStatus, String rank,
			String infoUrl, String kingdomValue, String phylumValue, String classValue, String orderValue,
			String familyValue, String genusValue) {

		// Builds an acceptedName element with its taxon name, info url and classification
		StringBuilder accNameResponseBuilder = new StringBuilder();

		accNameResponseBuilder.append("<acceptedName>");
		accNameResponseBuilder.append("<taxonName><authorship></authorship><name>");
		accNameResponseBuilder.append("<nameComplete>");
		// The tags are written even when a value is null, and the null checks are needed because
		// escapeXmlSpecialChars calls replace on its argument.
		if (nameComplete != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(nameComplete));
		}
		accNameResponseBuilder.append("</nameComplete>");
		accNameResponseBuilder.append("<nameCanonical>");
		if (nameCanonical != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(nameCanonical));
		}
		accNameResponseBuilder.append("</nameCanonical>");
		accNameResponseBuilder.append("<nameStatus>");
		if (nameStatus != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(nameStatus));
		}
		accNameResponseBuilder.append("</nameStatus>");
		accNameResponseBuilder.append("</name>");
		accNameResponseBuilder.append("<rank>");
		if (rank != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(rank));
		}
		accNameResponseBuilder.append("</rank>");
		accNameResponseBuilder.append("</taxonName>");
		// The source element is always written empty, so accepted names built here end up in
		// buildNames with an empty source.
		accNameResponseBuilder.append("<source><name></name><url></url></source>");
		accNameResponseBuilder.append("<info><url>");
		if (infoUrl != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(infoUrl));
		}
		accNameResponseBuilder.append("</url></info>");
		// Ranks are written in a fixed order, kingdom to genus. A null rank still yields an
		// element, which buildNames stores with empty text.
		accNameResponseBuilder.append("<classification>");
		accNameResponseBuilder.append("<kingdom>");
		if (kingdomValue != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(kingdomValue));
		}
		accNameResponseBuilder.append("</kingdom>");
		accNameResponseBuilder.append("<phylum>");
		if (phylumValue != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(phylumValue));
		}
		accNameResponseBuilder.append("</phylum>");
		accNameResponseBuilder.append("<class>");
		if (classValue != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(classValue));
		}
		accNameResponseBuilder.append("</class>");
		accNameResponseBuilder.append("<order>");
		if (orderValue != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(orderValue));
		}
		accNameResponseBuilder.append("</order>");
		accNameResponseBuilder.append("<family>");
		if (familyValue != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(familyValue));
		}
		accNameResponseBuilder.append("</family>");
		accNameResponseBuilder.append("<genus>");
		if (genusValue != null) {
			accNameResponseBuilder.append(escapeXmlSpecialChars(genusValue));
		}
		accNameResponseBuilder.append("</genus>");
		accNameResponseBuilder.append("</classification>");
		accNameResponseBuilder.append("</acceptedName>");

		return accNameResponseBuilder.toString();
	}

	/**
	 * Uses the same taxonName, source and info layout as getAcceptedNameXml but has no
	 * classification. buildNames therefore reads only the name, an empty source and the info URL
	 * for synonyms. Null arguments give empty elements.
	 */
	public static String getSynonymXml(String nameComplete, String nameCanonical, String nameStatus, String rank,
			String infoUrl) {

		// Builds a synonym element with its taxon name and info url
		StringBuilder synResponseBuilder = new StringBuilder();

		synResponseBuilder.append("<synonym>");
		synResponseBuilder.append("<taxonName><authorship></authorship><name>");
		synResponseBuilder.append("<nameComplete>");
		if (nameComplete != null) {
			synResponseBuilder.append(escapeXmlSpecialChars(nameComplete));
		}
		synResponseBuilder.append("</nameComplete>");
		synResponseBuilder.append("<nameCanonical>");
		if (nameCanonical != null) {
			synResponseBuilder.append(escapeXmlSpecialChars(nameCanonical));
		}
		synResponseBuilder.append("</nameCanonical>");
		synResponseBuilder.append("<nameStatus>");
		if (nameStatus != null) {
			synResponseBuilder.append(escapeXmlSpecialChars(nameStatus));
		}
		synResponseBuilder.append("</nameStatus>");
		synResponseBuilder.append("</name>");
		synResponseBuilder.append("<rank>");
		if (rank != null) {
			synResponseBuilder.append(escapeXmlSpecialChars(rank));
		}
		synResponseBuilder.append("</rank>");
		synResponseBuilder.append("</taxonName>");
		synResponseBuilder.append("<source><name></name><url></url></source>");
		synResponseBuilder.append("<info><url>");
		if (infoUrl != null) {
			synResponseBuilder.append(escapeXmlSpecialChars(infoUrl));
		}
		synResponseBuilder.append("</url></info>");
		synResponseBuilder.append("</synonym>");

		return synResponseBuilder.toString();
	}

	/**
	 * Returns one indented synonymResponse element. accNameRes and synRes are inserted unescaped
	 * and must be well-formed fragments, such as one getAcceptedNameXml result and the
	 * concatenation of any number of getSynonymXml results; otherwise tidyXML throws a
	 * SAXException. datasetName must be non-null.
	 */
	public static String getCDMSynReqResXml(String datasetName, String accNameRes, String synRes)
			throws ParserConfigurationException, TransformerConfigurationException, SAXException, TransformerException,
			IOException {

		// Wraps the accepted name and synonyms in a synonymResponse element with an empty checklist url
		StringBuilder concatResponseBuilder = new StringBuilder();

		concatResponseBuilder.append("<synonymResponse ");
		concatResponseBuilder.append("checklist=\"");
		concatResponseBuilder.append(escapeXmlSpecialChars(datasetName));
		concatResponseBuilder.append("\" ");
		concatResponseBuilder.append("checklist_url=\"\"");
		concatResponseBuilder.append(">");
		concatResponseBuilder.append(accNameRes);
		concatResponseBuilder.append(synRes);
		concatResponseBuilder.append("</synonymResponse>");

		return tidyXML(concatResponseBuilder.toString());

	}

	/**
	 * Works like getCDMSynReqResXml, except that checklist_url is a fixed base address followed by
	 * datasetID, which is appended without escaping.
	 */
	public static String getGbifSynReqResXml(String datasetName, String datasetID, String accNameRes, String synRes)
			throws ParserConfigurationException, TransformerConfigurationException, SAXException, TransformerException,
			IOException {

		// Wraps the accepted name and synonyms in a synonymResponse element pointing to the GBIF checklist
		StringBuilder concatResponseBuilder = new StringBuilder();

		concatResponseBuilder.append("<synonymResponse ");
		concatResponseBuilder.append("checklist=\"");
		concatResponseBuilder.append(escapeXmlSpecialChars(datasetName));
		concatResponseBuilder.append("\" ");
		concatResponseBuilder.append("checklist_url=\"").append("http://ecat-dev.gbif.org/checklist/").append(datasetID)
				.append("\" ");
		concatResponseBuilder.append(">");
		concatResponseBuilder.append(accNameRes);
		concatResponseBuilder.append(synRes);
		concatResponseBuilder.append("</synonymResponse>");

		return tidyXML(concatResponseBuilder.toString());

	}

	/**
	 * Parses the string as one XML document and writes it back indented, without an XML
	 * declaration. Input that is not a single well-formed root element, such as two bare synonym
	 * elements, throws a SAXException.
	 */
	public static String tidyXML(String xml) throws ParserConfigurationException, TransformerConfigurationException,
			SAXException, TransformerException, IOException {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		InputSource is = new InputSource(new StringReader(xml));

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StreamResult result = new StreamResult(new StringWriter());
		DOMSource source = new DOMSource(db.parse(is));
		transformer.transform(source, result);

		// The writer is the StringWriter created above, so toString returns the whole serialised
		// document.
		return result.getWriter().toString();
	}

	/**
	 * "&" is replaced first, so the "&" in the entities added next is not escaped again: "a<b"
	 * becomes "a&lt;b", not "a&amp;lt;b". The text must be non-null.
	 */
	public static String escapeXmlSpecialChars(String text) {
		String escapedText = text.replace("&", "&amp;");
		escapedText = escapedText.replace("<", "&lt;");
		escapedText = escapedText.replace(">", "&gt;");

		return escapedText;
	}

}
