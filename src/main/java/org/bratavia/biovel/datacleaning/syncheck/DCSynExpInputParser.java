/*
 * Turns CSV expert input of species names into SynCheckData records, then into one synonymRequest
 * XML string per distinct name. parse reads the header row to find which known columns are
 * present, builds a record from each later row, and files each row it cannot use, with the error
 * message, in incorrectRecordsBldr. Its records are also kept in sci_names_hs, which synReq reads,
 * so parse must be called before synReq. Rows with the same scientific name share one set entry,
 * and name labels from later rows are merged into it.
 */
package org.bratavia.biovel.datacleaning.syncheck;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.bratavia.biovel.utils.BiovelUtils;

/**
 * 
 * Parses csv datacleaning expert input containing species names
 * 
 */
public class DCSynExpInputParser {

	/**
	 * Rejected records of this parser's last parse call; each parse starts it afresh.
	 */
	private StringBuilder incorrectRecordsBldr = new StringBuilder();
	/**
	 * Records from the last parse, unique by sciName through SynCheckData's equality. It is null
	 * until parse first runs.
	 */
	private HashSet sci_names_hs;


	public String getIncorrectRecords() {return incorrectRecordsBldr.toString();}
	
	/**
	 * Builds one indented synonym request XML string per parsed scientific name.
	 * 
	 * @return the list of requests, or null if no names were parsed
	 */
	public List synReq(){
		
		// An empty set gives null, not an empty list. A set holding only blank-named records gives
		// an empty list, because those records are skipped below.
		if (sci_names_hs.isEmpty()){
			return null;
		}

		List synReqList = new ArrayList();
		XMLOutputFactory xof =  XMLOutputFactory.newInstance();
		StringWriter out = new StringWriter();		
		XMLStreamWriter xtw;
		try {
			xtw = xof.createXMLStreamWriter(out);
			Iterator itr = sci_names_hs.iterator();
			while (itr.hasNext()){
				SynCheckData scd = (SynCheckData)itr.next();
				if (scd.sciName.equals(""))
					continue; // if sciName is blank skip it
				// A fresh writer per name makes each request its own document, so each list
				// element is one complete XML string.
				out = new StringWriter();
				xtw = xof.createXMLStreamWriter(out);
				// For genusPart Abies and specificEpithet alba, this writes synonymRequest
				// id="Abies alba". Inside it is taxonName, holding optional authorship and then
				// name, which contains nameComplete, the nameLabels and atomisedName/subGenus with
				// genusPart and specificEpithet.
				xtw.writeStartElement("synonymRequest");
				xtw.writeAttribute("id", scd.sciName);
				xtw.writeStartElement("taxonName");
				if (!scd.authorship.equals("")){
					xtw.writeStartElement("authorship");
					xtw.writeCharacters(scd.authorship);
					xtw.writeEndElement();
				}
				xtw.writeStartElement("name");
				xtw.writeStartElement("nameComplete");
				xtw.writeCharacters(scd.sciName);
				xtw.writeEndElement(); //nameComplete
				for (String nl : scd.nameLabelList){
					System.out.println ("Adding name label : " + nl);
					xtw.writeStartElement("nameLabel");
					xtw.writeCharacters(nl);
					xtw.writeEndElement(); // nameLabel
				}
				// uninomial is checked before genusPart, but parse fills only one of them in any
				// record, since it takes a single branch per row.
				if (!scd.uninomial.equals("")){
					xtw.writeStartElement("atomisedName");
					xtw.writeStartElement("uninomial");
					xtw.writeCharacters(scd.uninomial);
					xtw.writeEndElement(); // uninomial
					xtw.writeEndElement(); // atomisedName
				} else if (!scd.genusPart.equals("")){
					xtw.writeStartElement("atomisedName");
					xtw.writeStartElement("subGenus");
					xtw.writeStartElement("genusPart");
					xtw.writeCharacters(scd.genusPart);
					xtw.writeEndElement(); // genusPart
					if (!scd.infragenericEpithet.equals("")){
						xtw.writeStartElement("infragenericEpithet");
						xtw.writeCharacters(scd.infragenericEpithet);
						xtw.writeEndElement(); // infragenericEpithet
					} 
					if (!scd.specificEpithet.equals("")){
						xtw.writeStartElement("specificEpithet");
						xtw.writeCharacters(scd.specificEpithet);
						xtw.writeEndElement(); // specificEpithet
					} 
					if (!scd.infraspecificEpithet.equals("")){
						xtw.writeStartElement("infraspecificEpithet");
						xtw.writeCharacters(scd.infraspecificEpithet);
						xtw.writeEndElement(); // infraspecificEpithet
					}
					xtw.writeEndElement(); // subGenus
					xtw.writeEndElement(); // atomisedName
					
				}
				
				xtw.writeEndElement(); // name
				xtw.writeEndElement(); // taxonName
				xtw.writeEndElement(); // synonymRequest
				xtw.writeEndDocument();
				xtw.flush();
				// Reparses the flat string to indent it and drop the XML declaration, and the
				// indented text is what goes into the list.
				TransformerFactory factory = TransformerFactory.newInstance();
			    Transformer transformer = factory.newTransformer();
			    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			    StringWriter indented_out = new StringWriter(); 
			    transformer.transform(new StreamSource(new StringReader(out.toString())),
			    		new StreamResult(indented_out));
			    synReqList.add(indented_out.toString());
			    out.flush();
			}
			xtw.close();
		    
		} catch (XMLStreamException ex) {
			// A stream or transform error leaves the try block, ending the loop, and the requests
			// already built are still returned.
			Logger.getLogger(DCSynExpInputParser.class.getName()).log(Level.SEVERE, null, ex);
		} catch (TransformerException ex) {
			Logger.getLogger(DCSynExpInputParser.class.getName()).log(Level.SEVERE, null, ex);
		}
		return synReqList;
	}
	
	
	/**
	 * The first accepted row is the header, and columns are found by exact name. A missing column
	 * gets index -1 and is ignored, and the returned set is the same object as sci_names_hs.
	 */
	public HashSet parse(String csvData){
		
		int authorship_index = -1;
		int genus_part_index = -1;
		int infrageneric_epithet_index = -1;
		int specific_epithet_index = -1;
		int infraspecific_epithet_index = -1;
		int name_complete_index = -1;
		int uninomial_index = -1;
		int taxon_name_index = -1;
		int name_label_index = -1;
		int line_count = 0;
		int nbOfElements = 0;
		sci_names_hs = new HashSet();
		// Reset on each call so getIncorrectRecords reflects only this parse.
		incorrectRecordsBldr = new StringBuilder();

		try {
			CSVReader reader = new CSVReader(new StringReader(csvData));
			String [] nextLine;
			while ((nextLine = reader.readNext()) != null) {
				// process each line here
				if (nextLine.length == 0){
					continue; // ignore this line
				}
				try {
					List<String> headers = Arrays.asList(nextLine);
					// line_count counts only accepted rows. If the header row is rejected, the
					// next row is tried as the header instead.
					if (line_count == 0){
						// Check if whitespace is present in any fields
						// if so throw exception while parsing the file
						if (BiovelUtils.containsWhitespace(headers))
							throw new IOException("Header line contains empty fields which is not allowed");
						// Every later row must have exactly this many fields, which also keeps
						// each found index within the row's bounds.
						nbOfElements = headers.size();
						authorship_index = headers.indexOf("authorship");
						genus_part_index = headers.indexOf("genusPart");
						infrageneric_epithet_index = headers.indexOf("infragenericEpithet");
						specific_epithet_index = headers.indexOf("specificEpithet");
						infraspecific_epithet_index = headers.indexOf("infraspecificEpithet");
						name_complete_index = headers.indexOf("nameComplete");
						uninomial_index = headers.indexOf("uninomial");
						taxon_name_index = headers.indexOf("taxonName");
						name_label_index = headers.indexOf("nameLabel");

					} else {
						// A mismatch is caught below, and the row is recorded as its comma-joined
						// fields, a colon and this message.
						if (nextLine.length != nbOfElements)
							throw new Exception("No. of elements in record does not match no. of header elements");
						// Create SCD object and store it in a hs
						// Check if name is sciname or separated
						SynCheckData scd = new SynCheckData();
						// The first matching rule wins. First, genusPart plus at least one epithet
						// gives sciName as the non-empty parts joined by spaces (Abies, "", alba,
						// "" gives "Abies alba"). Next come uninomial, then nameComplete, then
						// taxonName. A row matching none keeps an empty sciName, is still added,
						// and is later skipped by synReq.
						if ( genus_part_index >= 0 && !nextLine[genus_part_index].equals("") && ((infrageneric_epithet_index >=0 && !nextLine[infrageneric_epithet_index].equals("")) || 
								(specific_epithet_index >= 0 && !nextLine[specific_epithet_index].equals("")) ||
								(infraspecific_epithet_index >=0 && !nextLine[infraspecific_epithet_index].equals("")))){
							scd.atomised = true;
							scd.genusPart = nextLine[genus_part_index];
							scd.infragenericEpithet = infrageneric_epithet_index >= 0 ? nextLine[infrageneric_epithet_index] : "";
							scd.specificEpithet = specific_epithet_index >= 0 ? nextLine[specific_epithet_index] : "";
							scd.infraspecificEpithet = infraspecific_epithet_index >= 0 ? nextLine[infraspecific_epithet_index] : "";
							scd.sciName = scd.genusPart;
							if (!scd.infragenericEpithet.equals("")) scd.sciName = scd.sciName + " " + scd.infragenericEpithet;
							if (!scd.specificEpithet.equals("")) scd.sciName = scd.sciName + " " + scd.specificEpithet;
							if (!scd.infraspecificEpithet.equals("")) scd.sciName = scd.sciName + " " + scd.infraspecificEpithet;
						} else if (uninomial_index >= 0 && !nextLine[uninomial_index].equals("")){
							scd.atomised = true;
							scd.uninomial = nextLine[uninomial_index];
							scd.sciName = scd.uninomial;
						} else if (name_complete_index >= 0 && !nextLine[name_complete_index].equals("")){
							scd.sciName = nextLine[name_complete_index];
						} else if (taxon_name_index >= 0 && !nextLine[taxon_name_index].equals("")){
							scd.sciName = nextLine[taxon_name_index];
						}
						if (authorship_index >= 0 && !nextLine[authorship_index].equals("")){
							scd.authorship = nextLine[authorship_index];
						}
						// If a record with the same sciName is already stored, the label goes to
						// that record. The new record is then equal to it, so the add below leaves
						// the set unchanged.
						if (name_label_index >= 0 && !nextLine[name_label_index].equals("")){
							System.out.println ("Found name label for name " + scd.sciName);
							// we need to search for an existing entry of the name in the hashset
							// before we add to the name label list
							SynCheckData existing_scd = getDataObjectFromSciName(scd.sciName);
							if(existing_scd != null) {
								System.out.println("add " + nextLine[name_label_index] + "to existing");
								existing_scd.addToNameLabelList(nextLine[name_label_index]);
							} else {
								System.out.println("add " + nextLine[name_label_index] + "to new");
								scd.addToNameLabelList(nextLine[name_label_index]);
							}
						}
						// HashSet keeps the first record for each sciName. A later row with the
						// same name is dropped, apart from any name label merged above.
						sci_names_hs.add(scd);
					}
					line_count++;
				} catch(Exception e){
					// parsing error store the line into a variable and move on to the 
					// the next line
					String csvString = BiovelUtils.convertArrayToString(nextLine,",");
					incorrectRecordsBldr.append(csvString + ":" + e.getMessage() + "\n");
				}
				
			}
		} catch (IOException ex) {
			// A read failure is logged, and the records parsed up to that point are still
			// returned.
			Logger.getLogger(DCSynExpInputParser.class.getName()).log(Level.SEVERE, null, ex);
		}

		return sci_names_hs;
	}

	/**
	 * Scans the set in turn for the record whose sciName equals name, and returns null when none
	 * matches.
	 */
	private SynCheckData getDataObjectFromSciName(String name) {
		Iterator itr = sci_names_hs.iterator();
		while(itr.hasNext()) {
			SynCheckData scd = (SynCheckData) itr.next();
			if(scd.sciName.equals(name)) {
				return scd;
			}
		}
		return null;
	}

}
