/*
 * Shared base for writers that each emit one piece of an OIM JSON document as raw text on a
 * BufferedWriter, together with a helper map that nested writers pass along to share lookup tables
 * and label objects. process runs startEntity, writeBody and endEntity in that order, sends any
 * failure to the handler chosen by the request's fatal error mode, and then flushes. Protected
 * helpers parse XML fragments, gather standard labels from label graphs, look up or create
 * prefixes and derive identifiers.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.oim.generationRequest.FatalErrorHandlingMode;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.util.CommonFunctions;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbsOIMJSONEntityWriter implements OIMJSONEntityWriter {

	private final static Logger logger = LogManager.getLogger(AbsOIMJSONEntityWriter.class);

	/**
	 * Keys for entries in the helper map, so writers given the same map read and write the same
	 * values.
	 */
	public final static String linkGroupsMap = "linkGroupsMap";
	public final static String linkTypesMap = "linkTypesMap";
	public final static String namespacePrefixMap = "namespacePrefixMap";
	
	public final static String entitySchemeNamespaceMap = "entitySchemeNamespaceMap";
	public final static String typedDimDomainMemberJO = "typedDimDomainMemberJO";
	public final static String standardLabelsJO = "standardLabelsJO";

    /**
     * JSON tokens; all output is built by writing these and the values directly to the stream.
     */
    protected final static String COMMA = ",";
    protected final static String COLON = ":";
    protected final static String QUOTE = "\"";
    protected final static String OPEN_JO = "{";
    public final static String CLOSE_JO = "}";
    protected final static String OPEN_JA = "[";
    protected final static String CLOSE_JA = "]";
    protected final static String NULL = "null";

    protected final BufferedWriter bw;
    protected final RequestParam requestParam;
    protected final Map<String, Object> helper;
    
    AbsOIMJSONEntityWriter(BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		this.bw = bw;
		this.requestParam = requestParam;
		this.helper = helper;
	}
    
	/**
	 * Joins namespace and local name with a closing brace only, e.g. ("ns", "lp") gives "ns}lp".
	 */
	public static String flatJsonQnameString(String uri, String localPart){
    	return uri+"}"+localPart;
    }
	
	/**
	 * Returns the root element's text content escaped for a JSON string, or null after logging if
	 * the text is not well-formed XML.
	 */
	protected String getTextContentFromXml(String domain){
		
		try {
			DOMParser parser = new DOMParser();
			// do not resolve external entities or DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(new InputSource(new StringReader(domain)));
			final Document doc = parser.getDocument();
			return StringEscapeUtils.escapeJson(doc.getDocumentElement().getTextContent());
			
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} 
		
		return null;
	}
	
	/**
	 * Returns the root element from CommonFunctions.getDocumentFragment, or null after logging any
	 * of the three parse exceptions, so callers must handle null.
	 */
	protected Element getDomainDoc(String domMem) {
		try {
			final Document doc = CommonFunctions.getDocumentFragment(domMem);
			return doc.getDocumentElement();
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			logger.error(e.getMessage(), e);
		}
		
		return null;
	}
	
	/**
	 * Collects standard-role labels keyed by xml:lang from every label graph, and a later label in
	 * the same language replaces an earlier one. Returns null if no graph has arcs from the
	 * concept, and an empty object if arcs exist but none has the standard role.
	 */
	protected JsonObject getLabelsJOForEnity(QName qn, XBRLApi api) {
		JsonObject labelsJO = null;
		
		// One locator is reused and only its role changes per graph, so each lookup vertex pairs
		// qn with the current graph's extended link role.
		final Locator locator = new LocatorImpl("DUMMY_STORE");
		NVerticeConcept nc = null;
		for(Graph<NVerticeConcept, NArc<NVerticeConcept>> labelGraph : api.getLabelGraphs()) {
			locator.setExtendedLinkRole(labelGraph.getExtendedLinkRole());
			
			nc = new NVerticeConcept(qn, locator);
			Set<NArc<NVerticeConcept>> outGoingEdges = labelGraph.outgoingEdgesOf(nc);
			
			if(outGoingEdges != null && outGoingEdges.size() > 0) {
				if(labelsJO == null) {
					labelsJO = new JsonObject();
				}
				for(NArc<NVerticeConcept> arc: outGoingEdges) {
					Resource res = (Resource) arc.getTarget().getVertice();
					if("http://www.xbrl.org/2003/role/label".equals(res.getRole())) {
						labelsJO.addProperty(res.getXmllang(), res.getTextContent());
					}
				} 
			}			
		}
		
		return labelsJO;
	}

	protected String getPrefixFromNamespace(String ns) {
		return ((Map<String,String>)helper.get(namespacePrefixMap)).get(ns);
	}
	
	/**
	 * An unknown url gets "custom_" plus the System.nanoTime value, which is stored in prefixMap
	 * so later calls for that url return the same prefix.
	 */
	protected String getPrefixFromURL(Map<String, String> prefixMap, String url) {
		String prefix = null;
		
		if(prefixMap.get(url) != null) {
			prefix = prefixMap.get(url);
		}
		else{
			String customPrefix = "custom_"+ System.nanoTime();
			prefixMap.put(url, customPrefix);
			
			prefix = customPrefix;
		}
		
		return prefix;
	}
    
	/**
	 * Falls back to "e" plus the XPointer with slashes turned into dots, e.g. "/1/4" becomes
	 * "e.1.4"; returns null if neither is set.
	 */
	protected String resolveId(final XBRLEntity entity) {
    	if(entity.getId() != null) {
    		return entity.getId();
    	}
    	else if(entity.getXPointer() != null) {
    		return "e"+entity.getXPointer().replaceAll("/", ".");
    	}
    	
    	return null;
    }

	@Override
	public void process() throws Exception {
		// The step value passed to a handler tells how far the sequence got: 0 if startEntity
		// failed, 1 if writeBody failed, 2 if endEntity failed.
		int step = 0;
		try {
			// write start tag
			startEntity();
			step = 1;
			// begin
			writeBody();
			step = 2;
			// write end tag
			endEntity();
			step = 3;
		}
		catch(Exception e) {
			logger.error("failed", e);
			// Rethrown unchanged so that a termination raised by a nested writer climbs through
			// the enclosing process calls.
			if(e instanceof TerminationException) {
				throw e;
			}
			else if(FatalErrorHandlingMode.TERMINATE.equals(requestParam.getFatalErrorHandlingMode())) {
				// The base TERMINATE handler throws TerminationException, which leaves process
				// before the flush.
				terminateForErroneousProperty(e, step);
			}
			else if(FatalErrorHandlingMode.SKIP.equals(requestParam.getFatalErrorHandlingMode())) {
				skipErroneousProperty(e, step);
			}
			else {
				continueWithErroneousProperty(e, step);
			}
		}
		bw.flush();
	}

	/**
	 * Skip and continue do nothing here, so any text the failed entity already wrote stays in the
	 * stream.
	 */
	@Override
	public void skipErroneousProperty(Throwable t, int step) throws IOException {
	}

	@Override
	public void terminateForErroneousProperty(Throwable t, int step) 
			throws TerminationException {
		throw new TerminationException("Json generation terminated due to fatal error!", t);
	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException {
		
	}
}
