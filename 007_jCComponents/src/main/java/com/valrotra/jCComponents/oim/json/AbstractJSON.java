/*
 * Shared helpers for writing an XBRL instance as xbrl-json: subclasses supply the document info,
 * fact, footnote and per-fact JSON steps, and use these methods to build documentInfo, fact
 * aspects, links and footnote aspects. Namespace URI to prefix lookups go through the static
 * namespacePrefixMap, which populateNamespaceMap builds, so it must run before facts are written
 * or prefixes are emitted. Prefixes invented while writing (customPrefix_N for link and arc roles,
 * schemeN1 for entity schemes) are stored in the static maps. populateNamespace lists only what
 * those maps hold when it runs. Typed dimension members met while writing aspects are collected
 * into typedDimDomainMemberJO for the features object.
 */
package com.valrotra.jCComponents.oim.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.AbstractOIM;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.util.PrecisionHandler;
import com.valrotra.jCComponents.utils.XBRLApiConfig;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URI;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbstractJSON extends AbstractOIM{
	
	private static final Logger logger = LogManager.getLogger(AbstractJSON.class);

	protected BufferedWriter bw=null;

	protected final Map<String,Object> helper=new HashMap<String,Object>(5);

	/**
	 * Namespace URI to prefix. It is static, so every instance shares it, and each
	 * populateNamespaceMap call replaces it. getPrefixFromURL also adds generated prefixes to it.
	 */
	protected static Map<String,String> namespacePrefixMap=null;

	/**
	 * Entity identifier scheme URI to generated prefix, filled by populateJsonEntityScheme and
	 * read by populateNamespace. It is static and shared, like namespacePrefixMap.
	 */
	protected static Map<String,String> entitySchemeNamespaceMap=null;

	protected static final String COMMA=",";

	protected static final String COLON=":";

	/**
	 * Suffix for the next customPrefix_N name. It is per instance, while the map those names go
	 * into is static.
	 */
	protected int customPrefixId=0;

	/**
	 * Returned by getOutput; it stays null unless a subclass assigns it.
	 */
	protected URI uri=null;
	
	/**
	 * Typed dimension name to the root element name of its member XML, filled by
	 * updateTypedDimsMap and emitted by addFeatures(Instance).
	 */
	protected JsonObject typedDimDomainMemberJO = new JsonObject();

	public AbstractJSON(XBRLApi api, RequestParam requestParam) {
            super(api, requestParam);
        }

	@Override
	public URI getOutput(){
		return uri;
	}


	protected abstract void populateDocumentInfo(Instance instance, XBRLApi api) throws IOException;
	
	/**
	 * Assembles documentInfo from the fixed documentType, features, prefixes and taxonomy.
	 * populateNamespace throws if populateNamespaceMap has not run. This path uses the no-argument
	 * addFeatures, so typed dimensions are not part of it.
	 */
	protected JsonObject generateDocInfo(Instance instance, XBRLApi api)throws IOException{
		
		JsonObject documentInfo = new JsonObject();
		
		documentInfo.addProperty("documentType","http://www.xbrl.org/CR/2018-12-12/xbrl-json");
		
		documentInfo.add("features",addFeatures());
		
		documentInfo.add("prefixes",populateNamespace(instance));
		
		documentInfo.add("taxonomy",populateDtsReference(api));
		
		return documentInfo;
	}
	
	/**
	 * Declares only canonical values; the overload taking an Instance adds the typed dimension map
	 * as well.
	 */
	protected JsonElement addFeatures(){
		
		JsonObject featuresJsonObj = new JsonObject();
		
		featuresJsonObj.addProperty("xbrl:canonicalValues", Boolean.valueOf(true));
		
		return featuresJsonObj;
	}
	
/**
 * Same feature as addFeatures(), plus typedDimDomainMemberJO under a key made of
 * XBRLApiConfig.getIrisPrefix(), a colon and typedDims.
 */
protected JsonElement addFeatures(Instance instance)throws IOException{
		
		JsonObject featuresJsonObj = new JsonObject();
		
		featuresJsonObj.addProperty("xbrl:canonicalValues", Boolean.valueOf(true));
		
		featuresJsonObj.add(XBRLApiConfig.getIrisPrefix()+AbstractJSON.COLON+"typedDims", typedDimDomainMemberJO);

                return featuresJsonObj;
	}


	
	/**
	 * Starts both static maps afresh, so entity scheme prefixes generated before this call are
	 * dropped. If two declarations share a URI, the last one's prefix is kept.
	 */
	protected void populateNamespaceMap(Instance instance){
		
		namespacePrefixMap=new HashMap<String,String>();
		
		entitySchemeNamespaceMap=new HashMap<String,String>();
		
		for(Namespace namespace: instance.getNamespace()){
			
			namespacePrefixMap.put(namespace.getUri(), namespace.getPrefix());
		}
		
		// These fixed entries are put after the loop, so for these URIs they replace any prefix
		// the instance declared.
		namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12","xbrl");
		
		namespacePrefixMap.put("http://www.xbrl.org/2003/instance","xbrli");
		
		namespacePrefixMap.put("http://www.xbrl.org/2003/arcrole/fact-footnote","footnote");
		
		namespacePrefixMap.put("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact","explanatoryFact");
		
		namespacePrefixMap.put("http://www.xbrl.org/2003/role/link","defaultGroup");
		
		namespacePrefixMap.put("http://www.w3.org/2001/XMLSchema","xsd");
		
		namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12/xbrl-json/error","xbrlje");
		
	}
	
	protected abstract void populateFacts(Instance instance, XBRLApi api) throws IOException;


	/**
	 * Plain lookup with no fallback: an unknown URI gives null, unlike getPrefixFromURL, which
	 * invents and stores a prefix.
	 */
	protected String getPrefixFromNamespace(String ns){


		return namespacePrefixMap.get(ns);
	}
	
protected abstract JsonObject getJsonForFact(XBRLApi api, Fact fact, Context context, Unit unit);
	
	/**
	 * Uses the decimals attribute, trimmed, when present. Otherwise it infers decimals from the
	 * precision and the reported value. That fallback parses the value with new BigDecimal, which
	 * throws NumberFormatException for non-numeric text.
	 */
	protected String resolveAccuracy(Fact fact){

		String accuracy=null;

		if(fact.getDecimals()!=null){

			accuracy=fact.getDecimals().trim();
		}
		else{

			accuracy=PrecisionHandler.inferDecimalsFromPrecision(fact.getPrecision(), new BigDecimal(fact.getReportValue()));

		}

		return accuracy;
	}

	
	/**
	 * Builds the links object as arc role prefix, then link role prefix, then an array of target
	 * ids, for footnote arcs whose source fact shares this fact's id. Example: one fact-footnote
	 * arc in the standard link role with target id f1 gives {"footnote":{"defaultGroup":["f1"]}}.
	 * A fact with no id gets an empty object. Unknown roles get customPrefix_N names stored in
	 * namespacePrefixMap.
	 */
	protected JsonObject populateLinksForFact(XBRLApi api, Fact fact){
            
                JsonObject links= new JsonObject();
		
		// The iterator is consumed by initializeArcRoleMap, so it is fetched fresh on each call.
		Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
	
		Map<String, List<NArc<NVerticeFact>>> arcRoleMap = null;
		
		if(fact.getId()!=null){
		
			arcRoleMap = initializeArcRoleMap(footnoteLinks,fact);

			for(String arcRole : arcRoleMap.keySet()){

				String linkTypePrefix = getPrefixFromURL(namespacePrefixMap, arcRole);

				JsonObject linkTypeValue = new JsonObject();

				List<NArc<NVerticeFact>> listOfArcs = arcRoleMap.get(arcRole);

                  if(listOfArcs.size()!=0 && !listOfArcs.isEmpty()){

					for(NArc<NVerticeFact> narc: listOfArcs){

						String linkRole = narc.getArc().getExtendedLinkRole();

						// Finds the array already started for this link role under the current arc
						// role; gson returns null when there is none, which sends control to the
						// else branch.
						JsonArray temp = (JsonArray) linkTypeValue.get(getPrefixFromURL(namespacePrefixMap, linkRole));

						if(temp!= null && !temp.isJsonNull()){
							// The target's id comes from its fact if it has one, otherwise from
							// the vertex entity, following resolveId's id-then-XPointer rule.
							String footnoteResolvedId = resolveId(
									(narc.getTarget().getFact()==null)?narc.getTarget().getVertice():narc.getTarget().getFact());
							temp.add(new JsonPrimitive(footnoteResolvedId));
							linkTypeValue.add(getPrefixFromURL(namespacePrefixMap, linkRole), temp);
                                              
						}
						else{
							// The first arc for a link role opens a new one-element array.
							JsonArray ja = new JsonArray();
							ja.add(
									new JsonPrimitive(
											resolveId(
													(narc.getTarget().getFact()==null)?narc.getTarget().getVertice():narc.getTarget().getFact())
											)
									);
							linkTypeValue.add(getPrefixFromURL(namespacePrefixMap, linkRole), ja);	

						}

					}
                                        // Written once all arcs of this arc role are grouped,
                                        // keyed by the arc role's prefix.
                                        links.add(linkTypePrefix, linkTypeValue);
				}
			}
		}
		return links;
	}
	
	/**
	 * Groups the footnote arcs whose source fact id equals the given fact's id, keyed by arc role.
	 * Graphs come from the inherited api field, not from a parameter. The caller must make sure
	 * fact.getId() is non-null, since it is dereferenced for every arc.
	 */
	protected Map<String, List<NArc<NVerticeFact>>> initializeArcRoleMap(Iterator<FootnoteLink> footnoteLinks,Fact fact){
		 
	       Map<String, List<NArc<NVerticeFact>>> arcRoleMap = new HashMap<String,List<NArc<NVerticeFact>>>(5);	
		
		Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph = null;
           
        Set<String> processedlinkRoles=new HashSet<String>(5);
        
        while(footnoteLinks.hasNext()){

                    FootnoteLink link= footnoteLinks.next();

                    // Set.add returns false for a role already seen, so each link role's graph is
                    // walked once even when several links share that role; without this check the
                    // same arcs would be listed twice.
                    if(!processedlinkRoles.add(link.getRole())) continue;

                    footnoteGraph = api.getStructuredFootnoteLink(link.getRole());

                    for(NArc<NVerticeFact> arc: footnoteGraph.edgeSet()){
                    	
                    	Fact sourceFact = arc.getSource().getFact();
					
                        // The empty default is only a placeholder; it is replaced before any add,
                        // and is ignored when the source does not match.
                        List<NArc<NVerticeFact>> temp = Collections.EMPTY_LIST;
                        
                        // Skips arcs whose source vertex has no fact or a fact without an id.
                        if(sourceFact != null && sourceFact.getId() != null && fact.getId().equals(sourceFact.getId())){
                        	
                        	 temp = arcRoleMap.get(arc.getArc().getArcRole());
                        	
                        	if(temp!=null){
    							temp.add(arc);
    						}
    						else{
    							temp=new ArrayList<NArc<NVerticeFact>>();
        							temp.add(arc);
    						}
                        	
                        	 // Re-putting an existing list does nothing harmful; for a new arc
                        	 // role this put is what stores the list.
                        	 arcRoleMap.put(arc.getArc().getArcRole(), temp);
                        }
                        
                    }
                }
        
        return arcRoleMap;
	}

	/**
	 * Returns the mapped prefix, or registers customPrefix_N in the given map and bumps the
	 * counter. Example: two unknown URLs get customPrefix_0 and customPrefix_1, and asking again
	 * for the first returns customPrefix_0. The map passed in is changed.
	 */
	protected String getPrefixFromURL(Map<String,String> prefixMap,String URL){

		String prefix = null;

		if(prefixMap.get(URL)!=null) {
			prefix = prefixMap.get(URL);
		}
		else { // unknown URL: register a generated prefix for it

			String customPrefix="customPrefix_"+customPrefixId;

			customPrefixId++;

			prefixMap.put(URL, customPrefix);

			prefix=customPrefix;

		}

		return prefix;
	}



	/**
	 * QName, QNameItemType and enumeration values are parsed with QNameImpl and rewritten as
	 * prefix:localpart, using the prefix parsed from the value rather than namespacePrefixMap. Any
	 * other value is returned as reported.
	 */
	protected String resolveFactValue(Fact fact, Concept factConcept){

		if("QNameItemType".equals(factConcept.getBaseType()) ||
				"QName".equals(factConcept.getBaseType()) ||
				"enumerationItemType".equals(factConcept.getBaseType())){
			QName qName = new QNameImpl(fact.getReportValue());

                    return qName.getPrefix()+":"+qName.getLocalpart();
		}

		return fact.getReportValue();
	}
	
	/**
	 * Concept prefix comes from namespacePrefixMap. Then entity, period, optional unit and
	 * language, and dimension members are added into the same object.
	 */
	protected JsonObject populateAspects(Fact fact, Context context, Unit unit){

                JsonObject aspects= new JsonObject();
		aspects.addProperty("concept", namespacePrefixMap.get(fact.getLocalNamespace())+":"+fact.getLocalName());
                
                populateJsonEntityScheme(aspects,context).toString();
                
                populateJsonPeriod(aspects,context).toString();

		if(unit!=null)
                    aspects.addProperty("unit", getJsonUnit(unit));

		if(fact.getXmllang()!=null)
                    aspects.addProperty("language", fact.getXmllang());

		populateDimensionMember(aspects,context);

		return aspects;
	}

	/**
	 * Writes entity as prefix:identifier, giving a scheme a prefix the first time it is seen.
	 * Nothing is written when the scheme or the value is null. The static map is created here if
	 * missing, but populateNamespaceMap later replaces it.
	 */
	protected JsonObject populateJsonEntityScheme(JsonObject jsonObject, Context context){
		
	    if(entitySchemeNamespaceMap==null)
		entitySchemeNamespaceMap = new HashMap<String,String>();
	    if(context.getEntity().getIdentifierScheme()!=null && context.getEntity().getIdentifierValue()!=null){
	    	if(entitySchemeNamespaceMap.keySet().contains(context.getEntity().getIdentifierScheme()))
	    		jsonObject.addProperty("entity",
                  entitySchemeNamespaceMap.get(context.getEntity().getIdentifierScheme())+COLON+ context.getEntity().getIdentifierValue());
	    	else{
	    		// This is string concatenation, not arithmetic: with 0 schemes known it gives
	    		// scheme01, with 1 it gives scheme11, with 2 it gives scheme21.
	    		String prefix="scheme"+entitySchemeNamespaceMap.keySet().size()+1;
	    		entitySchemeNamespaceMap.put(context.getEntity().getIdentifierScheme(),prefix );
	    		jsonObject.addProperty("entity",
                  prefix+COLON+ context.getEntity().getIdentifierValue());
	    	}
	    }
		return jsonObject;
	}

	/**
	 * An instant gives one date-time; a duration gives start and end joined by a slash. A null
	 * period or any other period type adds no period property.
	 */
	protected JsonObject populateJsonPeriod(JsonObject jsonObject, Context context) {
            
		if(context.getPeriod()!=null){
			Period period = context.getPeriod();
			if("instant".equals(period.getPeriodType())){
				jsonObject.addProperty("period",
                                        this.resolveDate(period.getInstantDate(),false));
			}
			else if("duration".equals(period.getPeriodType())){
				jsonObject.addProperty("period",
                                        this.resolveDate(period.getStartDate(),true)+"/"+this.resolveDate(period.getEndDate(),false));
			}
		}
		return jsonObject;
	}
	
	/**
	 * Text containing T is taken as already carrying a time and is passed through unchanged. A
	 * date-only start becomes midnight of that day. LocalDate.parse throws on anything that is not
	 * an ISO yyyy-MM-dd date.
	 */
	private String resolveDate(String dateStr, boolean isStartDate){
		
		if(dateStr.contains("T")){
			return dateStr;
		}
		
		if(isStartDate){
		
		return getISO8601DateString(getLocalDateFromString(dateStr));
		
		}else{
			// a date-only end or instant date covers the whole day, so it becomes the following midnight
			return getISO8601DateString(getLocalDateFromString(dateStr).plusDays(1));
		}
	}
	
	 private LocalDate getLocalDateFromString(String Date){
		 return LocalDate.parse(Date);
	 }
	 
	 private String getISO8601DateString(LocalDate ld){
		 
		 return ld.toString()+"T00:00:00";
	 }

	/**
	 * Scenario members are added first, then segment members. Explicit members map dimension
	 * prefix:local to member prefix:local; typed members map the dimension to the domain XML's
	 * text content. A dimension found in both places keeps the segment value, because addProperty
	 * replaces an existing key.
	 */
	protected void populateDimensionMember(JsonObject jsonObject, Context context) {
            
            
            if(context.getScenario()!=null){

			for(ExplicitMember em : context.getScenario().getExplicitMembers()){
			jsonObject.addProperty(
                                    getPrefixFromNamespace(em.getDimensionName().getUri())+":"+em.getDimensionName().getLocalpart(),
                                    getPrefixFromNamespace(em.getDomainMember().getUri())+":"+em.getDomainMember().getLocalpart());
			}

			for(TypedMember tm : context.getScenario().getTypedMembers()){
			jsonObject.addProperty(
                                    getPrefixFromNamespace(tm.getDimensionName().getUri())+":"+tm.getDimensionName().getLocalpart(),
                                    getTextContentFromXml(tm.getDomain())
                                    );
                              updateTypedDimsMap(tm);
			}
		}	

		// context.getEntity() must be non-null here.
		if(context.getEntity().getSegment()!=null){

			for(ExplicitMember em : context.getEntity().getSegment().getExplicitMembers()){
			jsonObject.addProperty(
                                    getPrefixFromNamespace(em.getDimensionName().getUri())+":"+em.getDimensionName().getLocalpart(),
                                    getPrefixFromNamespace(em.getDomainMember().getUri())+":"+em.getDomainMember().getLocalpart());
			}

			for(TypedMember tm : context.getEntity().getSegment().getTypedMembers()){
			jsonObject.addProperty(
                                    getPrefixFromNamespace(tm.getDimensionName().getUri())+":"+tm.getDimensionName().getLocalpart(),
                                    getTextContentFromXml(tm.getDomain()));
                              updateTypedDimsMap(tm);
			}
		}
	}
        
        /**
         * Keyed by dimension name, so across all facts only the last element name seen for a
         * dimension is kept. A failed parse stores JSON null.
         */
        protected void updateTypedDimsMap (TypedMember tm){
            String dimensionName = getPrefixFromNamespace(tm.getDimensionName().getUri())+":"+tm.getDimensionName().getLocalpart();
            String domainMember  = getDomainMemSQName(tm.getDomain());
            
            typedDimDomainMemberJO.addProperty(dimensionName,  domainMember);
        }

	// keeps the parser from resolving external entities or DTDs
	private static void disableExternalEntities(DOMParser parser) throws SAXException {
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}
	
	/**
	 * Uses a fresh parser for each call and returns the root element's name as written, prefix
	 * included. Parse and IO errors are logged and give null.
	 */
	private String getDomainMemSQName(String domainMemXML){
            try {
                DOMParser parser = new DOMParser();
                disableExternalEntities(parser);
                parser.parse(new InputSource(new StringReader(domainMemXML)));  
                Document doc = parser.getDocument();
                return doc.getDocumentElement().getNodeName();
            } catch (SAXException ex) {
                logger.error(ex.getMessage(), ex);
            } catch (IOException ex) {
                logger.error(ex.getMessage(), ex);
            }
            
            return null;
            
        }

	
	/**
	 * Returns the text of the root element and all its descendants joined together, so
	 * <x:id>42</x:id> gives 42. Errors are logged and give null, which addProperty stores as JSON
	 * null.
	 */
	protected String getTextContentFromXml(String domain) {

		DOMParser parser = new DOMParser();

		try {
			disableExternalEntities(parser);
			parser.parse(new InputSource(new StringReader(domain)));
			Document doc = parser.getDocument();
			return doc.getDocumentElement().getTextContent();

		} catch (SAXException ex) {
                    logger.error(ex.getMessage(), ex);
		} catch (IOException ex) {
                    logger.error(ex.getMessage(), ex);
		}
		return null;
	}
	
	/**
	 * Simple measures come first, then numerator/denominator when a divide is present. Example:
	 * measures [x:a] give x:a, and a divide of [x:a, x:b] over [x:c] gives (x:a*x:b)/x:c. A unit
	 * with both parts gets both strings appended together.
	 */
	protected String getJsonUnit(Unit unit){

		StringBuilder unitValue=new StringBuilder();

		if(unit.getMeasure()!=null && !unit.getMeasure().isEmpty()){

			List<QName> measuresList=unit.getMeasure();

                  writePartialFraction(measuresList, unitValue);
		}

		if(unit.getDivide()!=null){

                    if(!unit.getDivide().getNumerator().getMeasure().isEmpty()){

                            List<QName> measuresList=unit.getDivide().getNumerator().getMeasure();

                        writePartialFraction(measuresList, unitValue);

                    }

                    // The slash is written whenever a divide exists, even when one side has no
                    // measures, for example /x:c.
                    unitValue.append("/");

                    if(!unit.getDivide().getDenominator().getMeasure().isEmpty()){

                            List<QName> measuresList=unit.getDivide().getDenominator().getMeasure();

                        writePartialFraction(measuresList, unitValue);

                    }
		}

		return unitValue.toString();
	}

	/**
	 * Joins the measures with an asterisk and wraps the result in parentheses only when there are
	 * two or more. c counts the items written so far, so no asterisk follows the last one.
	 */
	private void writePartialFraction(List<QName> measuresList, StringBuilder unitValue) {
            if(measuresList.size()>1){		

                unitValue.append("(");
            }

            int c=0;

            for(QName qName : measuresList){

            c++;

            unitValue.append(qName.qname());

                if(c!=measuresList.size()){

                    unitValue.append("*");

                }
            }

            if(measuresList.size()>1){		

                unitValue.append(")");

            } 
        }

	protected abstract void populateFootnotes(Instance instance, XBRLApi api) throws IOException;

	protected abstract JsonObject createJsonForFootnote(NArc<NVerticeFact>  arc, XBRLApi api) throws IOException;

	/**
	 * Prefers the entity's id. Otherwise it builds one from the XPointer, prefixed with e and with
	 * slashes turned into dots, so /1/3/2 becomes e.1.3.2. With neither an id nor an XPointer it
	 * returns null.
	 */
	protected String resolveId(XBRLEntity entity){

		if(entity.getId()!=null) return entity.getId();
		else if(entity.getXPointer()!=null) return "e"+entity.getXPointer().replaceAll("/", ".");

		return null;
	}
	
	/**
	 * Fixed concept xbrl:note, with noteId taken from resolveId. A null id or language is stored
	 * as JSON null.
	 */
	protected JsonObject getFootnoteAspects(NArc<NVerticeFact> arc,XBRLApi api,Footnote footnote){
		
		JsonObject footnoteAspect = new JsonObject(); 

		footnoteAspect.addProperty("concept", "xbrl:note");

		footnoteAspect.addProperty("noteId", resolveId(footnote));

		footnoteAspect.addProperty("language",footnote.getXmllang());

		return footnoteAspect;		
	}

	/**
	 * Lists each schemaRef href in the order the API returns them; with no schemaRefs the array is
	 * empty.
	 */
	protected JsonArray populateDtsReference(XBRLApi api) throws IOException{
            
                JsonArray referenceArray = new JsonArray();
		
		Iterator<SchemaRef> schemaRefs = api.getSchemaRefs();

		while(schemaRefs.hasNext()) {

			SchemaRef schemaRef = schemaRefs.next();

			referenceArray.add(new JsonPrimitive(schemaRef.getHref()));
		}
		
		return referenceArray;
	}
	
	/**
	 * Fills prefix to URI in three passes: prefixed instance namespaces that pass validNamespace,
	 * then entity schemes, then the whole namespacePrefixMap, including any customPrefix_N
	 * registered so far. A later pass overwrites an earlier entry with the same prefix. Throws if
	 * populateNamespaceMap has not run, because entitySchemeNamespaceMap would be null.
	 */
	protected JsonObject populateNamespace(Instance instance) throws IOException{

		JsonObject jsonObjectPrefix= new JsonObject();
		
		for(Namespace namespace : instance.getNamespace()) {

			if(validNamespace(namespace.getUri())){

				if(namespace.getPrefix()!=null){
					jsonObjectPrefix.addProperty(namespace.getPrefix(), namespace.getUri());
				}
			}
		}

		for(String ns: entitySchemeNamespaceMap.keySet()){
			
			jsonObjectPrefix.addProperty(entitySchemeNamespaceMap.get(ns), ns);
			
		}

		for(Map.Entry<String,String> entry : namespacePrefixMap.entrySet()) {

			jsonObjectPrefix.addProperty(entry.getValue(), entry.getKey());
		}

		return jsonObjectPrefix;
	}

	/**
	 * Returns false only for the linkbase, XLink and XML Schema instance namespaces; every other
	 * string, null included, passes.
	 */
	protected boolean validNamespace(String namespace){

		if("http://www.xbrl.org/2003/linkbase".equals(namespace)
				|| "http://www.w3.org/1999/xlink".equals(namespace)
				|| "http://www.w3.org/2001/XMLSchema-instance".equals(namespace)){
			return false;
		}

		return true;
	}

}
