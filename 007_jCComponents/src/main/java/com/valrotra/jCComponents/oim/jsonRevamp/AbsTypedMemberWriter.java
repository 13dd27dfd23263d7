/*
 * Writes one typed dimension of a fact as ,"prefix:local":"member text" and records side data in
 * the shared helper map. writeBody parses the member's XML fragment, stores the fragment root's
 * element name under the dimension in typedDimDomainMemberJO, and then writes the property.
 * endEntity then adds the dimension's standard labels to standardLabelsJO. Both JSON objects are
 * created on first use and shared by all writers given the same helper.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbsTypedMemberWriter extends AbsOIMJSONEntityWriter{
	
	private final static Logger logger = LogManager.getLogger(AbsTypedMemberWriter.class);
	
	protected final TypedMember tm;
	protected final XBRLApi api;
	
	AbsTypedMemberWriter(TypedMember tm, XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw, requestParam, helper);
		this.tm = tm;
		this.api = api;
	}
	
	/**
	 * Keys are prefix:localpart built from the namespace map. When getLabelsJOForEnity finds no
	 * labels, Gson's add stores JSON null under the key, and a repeated key replaces the earlier
	 * entry.
	 */
	protected void addDimDomLblToStandardLabelsJO(Dimension dim) {
		JsonObject slJO = null;
		if(!helper.containsKey(standardLabelsJO)) {
			slJO = new JsonObject();
			helper.put(standardLabelsJO,slJO);
		}
		else {
			slJO = (JsonObject)helper.get(standardLabelsJO);
		}
		
		slJO.add(getPrefixFromNamespace(dim.getDimensionName().getUri())+":"+dim.getDimensionName().getLocalpart(), getLabelsJOForEnity(dim.getDimensionName(), api));
		// For an explicit member, the domain member's labels are added as well, under the member's
		// own prefixed name.
		if(dim instanceof ExplicitMember) {
			slJO.add(getPrefixFromNamespace(((ExplicitMember)dim).getDomainMember().getUri())+":"+((ExplicitMember)dim).getDomainMember().getLocalpart(), getLabelsJOForEnity(((ExplicitMember)dim).getDomainMember(), api));
		}
		
	}
	
	private String getDomainMemSQName(String domainMemXML){
		
		try {
			DOMParser parser = new DOMParser();
			// do not resolve external entities or DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(new InputSource(new StringReader(domainMemXML)));
			final Document doc = parser.getDocument();
			return doc.getDocumentElement().getNodeName();
			
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} 
		
		return null;
	}
	
	/**
	 * A null element records JSON null for the dimension, and a later typed member of the same
	 * dimension overwrites the earlier entry.
	 */
	protected void updateTypedDimsMap(TypedMember tm, Element docEle ) {
		JsonObject tdJO = null;
		if(helper.containsKey(typedDimDomainMemberJO)) {
			tdJO = (JsonObject)helper.get(typedDimDomainMemberJO);
		}
		else {
			tdJO = new JsonObject();
			helper.put(typedDimDomainMemberJO,tdJO);
		}
		
		String dimensionName = getPrefixFromNamespace(tm.getDimensionName().getUri())+":"+tm.getDimensionName().getLocalpart();
		// getNodeName returns the name as written in the fragment, including its prefix when one
		// is present.
		String domainMember = docEle != null ? docEle.getNodeName():null;

		tdJO.addProperty(dimensionName, domainMember);
		
	}
	
	@Override
	public void startEntity() throws Exception {
		//do nothing
	}
	@Override
	public void writeBody() throws Exception {
		final String axis = getPrefixFromNamespace(tm.getDimensionName().getUri())+ ":"+ tm.getDimensionName().getLocalpart();
		Element docEle = getDomainDoc(tm.getDomain());
		// Text content is escaped for JSON; a fragment that failed to parse writes the value null
		// instead.
		final String member = docEle != null ? StringEscapeUtils.escapeJson(docEle.getTextContent()) : null;
		updateTypedDimsMap(tm,docEle);
		
		bw.write(COMMA);
		
		bw.write(QUOTE);
		
		bw.write(axis);
		
		bw.write(QUOTE);
		
		bw.write(COLON);
		
		if(member == null) {
			bw.write("null");
		}
		else {
			bw.write(QUOTE);
			
			bw.write(member);
			
			bw.write(QUOTE);
		}
		
		bw.flush();
	}
	@Override
	public void endEntity() throws Exception {
		// Label lookup failures are logged here and not rethrown, so they never reach the fatal
		// error handling in process and the written property stands.
		try {
			addDimDomLblToStandardLabelsJO(tm);
		}
		catch(Exception e) {
			logger.error("error finding label ", e);
		}

	}

}
