/*
 * Writes the "dimensions" object of a fact by running child writers in a fixed order: concept,
 * entity, period, unit, then the explicit and typed members of the scenario and of the entity
 * segment. Every child shares the same writer, request parameters and helper map, so state such as
 * namespace prefixes and entity scheme prefixes carries across them. startEntity opens the object
 * and endEntity closes it.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.instance.Unit;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

public abstract class AbsDimensionWriter extends AbsOIMJSONEntityWriter{

	protected final Fact fact;
	protected final XBRLApi api;
	protected final Context context;
	
	
	AbsDimensionWriter(Fact fact,XBRLApi api,BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper, Context context){
		super(bw,requestParam,helper);
		this.api=api;
		this.fact=fact;
		this.context=context;
	}
	
	@Override
	public void startEntity() throws Exception{
		// No leading comma is written here, so the caller must write any separator before the
		// dimensions key.
		bw.write("\""); bw.write("dimensions"); bw.write("\"");
		bw.write(":");
		bw.write("{");
	}
	
	@Override
	public void writeBody() throws Exception{
		//first writing the concept and checking for errors.
		OIMJSONEntityWriter ojcw=new OIMJSONConceptWriter(fact,bw,requestParam,helper);
		ojcw.process();
		//writing the Entity and checking for errors.
		OIMJSONEntityWriter ojew=new OIMJSONEntitySchemeWriter(context,bw,requestParam,helper);
		ojew.process();
		//writing Period and checking for errors
		OIMJSONEntityWriter ojpw=new OIMJSONPeriodWriter(context,bw,requestParam,helper);
		ojpw.process();
		Unit unit=api.getUnitForFact(fact);
		if(unit!=null) {
			//only writing the delimiter if unit exists for fact.
			bw.write(",");
			OIMJSONEntityWriter ojuw=new OIMJSONUnitWriter(unit,bw,requestParam,helper);
			ojuw.process();
		}			
		//Explicit Dimension
		if(context!=null && context.getScenario()!=null) {
			for(ExplicitMember em: context.getScenario().getExplicitMembers()) {
				OIMJSONEntityWriter ojemw=new OIMJSONExplicitMemberWriter(em,api,bw,requestParam,helper);
				ojemw.process();
			}
				
			//Typed Dimension
			for(TypedMember tm: context.getScenario().getTypedMembers()) {
				OIMJSONEntityWriter ojtmw=new OIMJSONTypedMemberWriter(tm,api,bw,requestParam,helper);
				ojtmw.process();
			}
		}
		
		// Scenario members are written before segment members, and that sets the order of keys in
		// the output.
		if(context!=null && context.getEntity().getSegment()!=null) {
			//Explicit Dimension
			for(ExplicitMember em: context.getEntity().getSegment().getExplicitMembers()) {
				OIMJSONEntityWriter ojemw=new OIMJSONExplicitMemberWriter(em,api,bw,requestParam,helper);
				ojemw.process();
			}
				
			//Typed Dimension
			for(TypedMember tm: context.getEntity().getSegment().getTypedMembers()) {
				OIMJSONEntityWriter ojtmw=new OIMJSONTypedMemberWriter(tm,api,bw,requestParam,helper);
				ojtmw.process();
			}
		}
		// Pushes the buffered text written so far to the underlying stream before the object is
		// closed.
		bw.flush();
	}
	
	@Override
	public void endEntity() throws Exception{
		bw.write("}");
	}
	
	/**
	 * Writes only the closing brace, so the object opened in startEntity stays balanced when the
	 * body is interrupted.
	 */
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException{
		bw.write("}");
	}
}
