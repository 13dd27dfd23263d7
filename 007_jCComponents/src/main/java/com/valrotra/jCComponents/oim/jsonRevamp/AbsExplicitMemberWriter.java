/*
 * Writes one explicit dimension as a "dimension":"member" pair, both in prefix:localName form,
 * then records labels for the dimension and member in a JsonObject kept in the helper under
 * "standardLabelsJO". A failure while finding labels is logged and does not stop the output.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbsExplicitMemberWriter extends AbsOIMJSONEntityWriter{

	private static final Logger logger = LogManager.getLogger(AbsExplicitMemberWriter.class);

	protected final ExplicitMember em;
	protected final XBRLApi api;

	AbsExplicitMemberWriter(ExplicitMember em, XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw,requestParam,helper);
		this.em=em;
		this.api=api;
	}

	/**
	 * Creates the shared labels object on first use. Keys are prefix:localName, so a dimension or
	 * member seen again replaces its earlier label entry. The member entry is added only when dim
	 * is an ExplicitMember.
	 */
	protected void addDimDomLblToStandardLabelsJO(Dimension dim){
		JsonObject slJO=null;
		if(!helper.containsKey("standardLabelsJO")){
			slJO = new JsonObject();
			helper.put("standardLabelsJO", slJO);
		}else slJO = (JsonObject) helper.get("standardLabelsJO");
		slJO.add(getPrefixFromNamespace(dim.getDimensionName().getUri())+":"+dim.getDimensionName().getLocalpart(), getLabelsJOForEnity(dim.getDimensionName(),api));
		if(dim instanceof ExplicitMember)
			slJO.add(getPrefixFromNamespace(((ExplicitMember) dim).getDomainMember().getUri())+":"+((ExplicitMember) dim).getDomainMember().getLocalpart(), getLabelsJOForEnity(((ExplicitMember) dim).getDomainMember(),api));
	}
	/**
     * Nothing is written before the explicit member property.
     */
	public void startEntity() throws Exception{}

	public void writeBody() throws Exception{
		String axis=getPrefixFromNamespace(em.getDimensionName().getUri())+":"+em.getDimensionName().getLocalpart();
		String member=getPrefixFromNamespace(em.getDomainMember().getUri())+":"+em.getDomainMember().getLocalpart();

		// The leading comma is needed because the pair follows the concept, entity and period keys
		// already in the object.
		bw.write(","); bw.write("\""); bw.write(axis); bw.write("\"");
		bw.write(":"); bw.write("\""); bw.write(member);bw.write("\"");
	}

	/**
	 * Labels are collected after the pair is written. Catching here keeps a label lookup failure
	 * from propagating out of endEntity.
	 */
	public void endEntity() throws Exception{
		try{
			addDimDomLblToStandardLabelsJO(em);	
		}catch(Exception e){
			logger.error("error finding label ",e);
		}

	}

	public void continueWithErroneousProperty(Throwable t, int step) throws IOException{
	}
}
