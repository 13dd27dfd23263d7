/*
 * Writes the "concept" property of a fact as prefix:localName, looking up the prefix for the
 * fact's namespace in the shared helper map under "namespacePrefixMap". It writes no leading
 * comma, so it must be the first property in its enclosing object. On the error path it still
 * writes a concept value, so the surrounding JSON keeps its key.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public abstract class AbsConceptWriter extends AbsOIMJSONEntityWriter{
	
	protected final Fact fact;
    AbsConceptWriter(Fact fact,BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
    	super(bw,requestParam,helper);
    	this.fact=fact;
    }
    /**
     * Nothing is written before the concept property.
     */
    public void startEntity() throws Exception{}
    
    public void writeBody() throws Exception{
    	@SuppressWarnings("unchecked")
		Map<String,String> namespacePrefixMap=(Map<String, String>) helper.get("namespacePrefixMap");
    	// The helper must already hold "namespacePrefixMap". A namespace with no entry yields a
    	// null prefix and leads to the RuntimeException below.
    	String prefix=namespacePrefixMap.get(fact.getLocalNamespace());
    	String conceptQname=prefix==null?null:prefix+":"+fact.getLocalName();
    	if(conceptQname==null) 
    		throw new RuntimeException("concept value cannot be null");
    	bw.write("\""); bw.write("concept"); bw.write("\"");
    	bw.write(":"); bw.write("\"");bw.write(conceptQname); bw.write("\"");
		
    }
    
    public void endEntity() throws Exception{
    	/**
         * Nothing is written after the concept property.
         */
    }
    
    public void continueWithErroneousProperty(Throwable t, int step) throws IOException{
		String conceptQname=null;
		if(fact!=null) {
			@SuppressWarnings("unchecked")
			String prefix=((Map<String,String>) helper.get("namespacePrefixMap")).get(fact.getLocalNamespace());
			String localName=fact.getLocalName();
			// Missing parts become the literal text null; for example, an unmapped namespace with
			// local name Assets gives "null:Assets".
			conceptQname=(Objects.isNull(prefix)?"null":prefix)+":"+(Objects.isNull(localName)?"null":localName);
		}
		bw.write("\""); bw.write("concept"); bw.write("\"");
		bw.write(":"); 
		// With no fact at all, the value is a bare JSON null rather than a quoted string.
		if(conceptQname==null)
			bw.write("null");
		else {bw.write("\"");bw.write(conceptQname); bw.write("\"");}
	}

}
