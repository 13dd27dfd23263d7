/*
 * Decides whether XML fragments are equivalent using XMLUnit's Diff with a listener that
 * downgrades chosen differences, and whether OtherAttribute lists are equivalent using an
 * order-independent matching. Both paths use the same lowercase pair lookup in booleanSet and the
 * same BigDecimal comparison, so lexical and compareAttributeValues apply the same value rules.
 * The static block configures XMLUnit before any Diff is built here.
 */
package com.valrotra.jCComponents.utils;

import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.custommonkey.xmlunit.Diff;
import org.custommonkey.xmlunit.Difference;
import org.custommonkey.xmlunit.DifferenceConstants;
import org.custommonkey.xmlunit.DifferenceListener;
import org.custommonkey.xmlunit.XMLUnit;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Compares XML fragments and attribute values, treating equal numbers and
 * equivalent boolean literals as equal.
 */
public class DocumentFragmentComparator {

	private static Logger logger = LogManager.getLogger(DocumentFragmentComparator.class);

	/**
	 * Each key is the lowercase control value joined to the lowercase test value, so one contains
	 * call checks an ordered pair; for example "TRUE" and "1" give "true1".
	 */
	private static final Set<String> booleanSet = new HashSet<>();

	static {
		// XMLUnit settings are global
		XMLUnit.setIgnoreAttributeOrder(true);
		XMLUnit.setIgnoreComments(true);
		XMLUnit.setIgnoreWhitespace(true);

		booleanSet.add("truetrue");
		booleanSet.add("true1");
		booleanSet.add("1true");
		booleanSet.add("falsefalse");
		booleanSet.add("0false");
		booleanSet.add("false0");
		booleanSet.add("infinf");
		booleanSet.add("-inf-inf");
	}

	/**
	 * Compares two XML fragments for similarity. Numeric attribute and text values
	 * are compared by their numeric value, and equivalent boolean literals are
	 * treated as equal.
	 */
	public static boolean compare(String docFragment1, String docFragment2){

		if (docFragment1 == docFragment2) {
			return true;
		}

		try {
			Diff diff = new Diff(docFragment1, docFragment2);
			// The listener must be installed before similar() is evaluated; if either fragment
			// fails to parse, the error is logged and the result is false.
			diff.overrideDifferenceListener(new CustomDifferenceListener());
			return diff.similar();
		} catch (Exception e) {
			logger.error(e,e);
			return false;
		}

	}

	/**
	 * Returns 1 (ignore the difference) for id attributes, equivalent boolean
	 * literals and equal numbers, otherwise 0 (accept the difference).
	 */
	public static int lexical(Difference paramDifference) {
		// Differences on an id attribute are ignored whatever their values.
		if(paramDifference.getControlNodeDetail().getXpathLocation()!=null){
			if(paramDifference.getControlNodeDetail().getXpathLocation().endsWith("@id")){
				return DifferenceListener.RETURN_IGNORE_DIFFERENCE_NODES_IDENTICAL;
			}
		}
		String cn = paramDifference.getControlNodeDetail().getValue().trim();
		String tn = paramDifference.getTestNodeDetail().getValue().trim();

		if(booleanSet.contains(cn.toLowerCase()+tn.toLowerCase())){
			return DifferenceListener.RETURN_IGNORE_DIFFERENCE_NODES_IDENTICAL;
		}

		try{
			// compareTo ignores scale, so "1.0" and "1.00" count as identical where equals would
			// not; a value that is not a number goes to the catch, and the difference is kept.
			BigDecimal cnBD = new BigDecimal(cn);
			BigDecimal tnBD =  new BigDecimal(tn);
			return (cnBD.compareTo(tnBD)==0)?DifferenceListener.RETURN_IGNORE_DIFFERENCE_NODES_IDENTICAL:DifferenceListener.RETURN_ACCEPT_DIFFERENCE;
		}catch(Exception e){
			logger.error(e,e);
			return DifferenceListener.RETURN_ACCEPT_DIFFERENCE;
		}
	}


	private final static class CustomDifferenceListener implements DifferenceListener{

		// ids are XMLUnit difference ids
		@Override
		public int differenceFound(Difference paramDifference) {

			// Differences only in namespace prefix are ignored; attribute and text value
			// differences go through the lexical rules.
			if(paramDifference.getId()==DifferenceConstants.NAMESPACE_PREFIX_ID){
				return RETURN_IGNORE_DIFFERENCE_NODES_IDENTICAL;
			}
			if(paramDifference.getId()==DifferenceConstants.ATTR_VALUE_ID){
				if(paramDifference.getControlNodeDetail().getXpathLocation()!=null){
					if(paramDifference.getControlNodeDetail().getXpathLocation().endsWith("@id")){
						return RETURN_IGNORE_DIFFERENCE_NODES_IDENTICAL;
					}
				}
				return DocumentFragmentComparator.lexical(paramDifference);
			}else if(paramDifference.getId()==DifferenceConstants.TEXT_VALUE_ID){
				return DocumentFragmentComparator.lexical(paramDifference);
			}
			// Every other kind of difference keeps XMLUnit's own classification.
			return RETURN_ACCEPT_DIFFERENCE;
		}

		@Override
		public void skippedComparison(Node control, Node test) {}
	}

	/**
	 * Returns a normalized string value after comparing against a set of static values
	 * 
	 * Catch-all set of values is hardcoded in this method
	 */
	public static String attributeValueNormalizer(String attrValue) {

		// attrValue must not be null, because it is trimmed first; "true" and "1" map to "1", and
		// "false" and "0" map to "0", ignoring case.
		String normalisedValue = null;

		// Initial normalisation
		normalisedValue = attrValue.trim();

		// Check if normalised value is a known boolean value
		if ("true".equalsIgnoreCase(normalisedValue) || "1".equalsIgnoreCase(normalisedValue)) {
			normalisedValue = "1";
		} else if ("false".equalsIgnoreCase(normalisedValue) || "0".equalsIgnoreCase(normalisedValue)) {
			normalisedValue = "0";
		} else if ("inf".equalsIgnoreCase(normalisedValue)) {
			normalisedValue = "inf";
		} else if ("-inf".equalsIgnoreCase(normalisedValue)) {
			normalisedValue = "-inf";
		} else {
			try {
				new BigDecimal(normalisedValue);
				// Numbers are reformatted by BigDecimal.toString, which keeps scale, so " 2.50 "
				// becomes "2.50" and not "2.5"; text that does not parse stays trimmed.
				normalisedValue = new BigDecimal(normalisedValue).toString();
			} catch(Exception e) {
	              // not a number, keep the trimmed value
	        }
		}

		return normalisedValue;

	}

	/**
	 * Treats the lists as multisets: order is ignored, and each element of oas2 can pair with only
	 * one element of oas1. The same list, or two nulls, match; a single null list or different
	 * sizes do not.
	 */
	public static boolean attributeComparator(final List<OtherAttribute> oas1,
			final List<OtherAttribute> oas2) {

		if(oas1 == oas2) {
			return true;
		} else if(oas1 != null && oas2 != null && oas1.size() == oas2.size()) {
			boolean match = false;
			// Working on a copy leaves the caller's oas2 unchanged while matched entries are
			// removed.
			List<OtherAttribute> oas2Clone = new ArrayList<>(oas2);
			OtherAttribute oa1 = null;
			OtherAttribute oa2 = null;
			for(int i=0;i<oas1.size();i++) {
				oa1 = oas1.get(i);
				for(int j=0;j<oas2Clone.size();j++) {
					oa2 = oas2Clone.get(j);
					match = compare(oa1, oa2);
					if(match) {
						// Removing the match stops it pairing with a later oa1; for example, [a=1,
						// b=true] against [b=1, a=1.0] empties the copy and so matches.
						oas2Clone.remove(j);
						break;
					}
				}
			}
			// Because the sizes are equal, an empty copy means every element of oas1 found its own
			// partner.
			return oas2Clone.isEmpty();
		}
		return false;
	}

	/**
	 * Local name, namespace URI and type must each be both null or equal; only then are the values
	 * compared under the numeric and boolean rules.
	 */
	private static final boolean compare(final OtherAttribute oa1, final OtherAttribute oa2) {
		if (oa1 == oa2) {
			return true;
		}

		// Checking if attribute names match
		if (oa1.getLocalPart() == null) {
			if (oa2.getLocalPart() != null) {
				return false;
			}
		} else if (!oa1.getLocalPart().equals(oa2.getLocalPart())) {
			return false;
		}

		// Checking if the namespaces match
		if (oa1.getNamespaceURI() == null) {
			if (oa2.getNamespaceURI() != null) {
				return false;
			}
		} else if (!oa1.getNamespaceURI().equals(oa2.getNamespaceURI())) {
			return false;
		}

		// Checking if the attribute types match
		if (oa1.getType() == null) {
			if (oa2.getType() != null) {
				return false;
			}
		} else if (!oa1.getType().equals(oa2.getType())) {
			return false;
		}

		return compareAttributeValues(oa1.getValue(), oa2.getValue());
	}

	private static final boolean compareAttributeValues(String value1,
			String value2) {
		
		if(value1 == value2) {
			return true;
		}

		if(value1 == null || value2 == null) {
			return false;
		}

		value1 = value1.trim();
		value2 = value2.trim();

		// Uses the same pair lookup as lexical after trimming, so "FALSE" and "0" are equal.
		if(booleanSet.contains(value1.toLowerCase()+value2.toLowerCase())){
			return true;
		}

		try {
			BigDecimal cnBD = new BigDecimal(value1);
			BigDecimal tnBD =  new BigDecimal(value2);
			return (cnBD.compareTo(tnBD)==0);
		} catch(Exception e) {
			logger.error(e, e);
			// When either value is not a number, the failure is logged and plain string equality
			// of the trimmed values decides.
			return value1.equals(value2);
		}
	}

	public static void main(String[] args) throws SAXException, IOException, ParserConfigurationException {
	}
}
