/*
 * Writes the "decimals" property for a fact that has a unit and is not nil, taking the fact's
 * decimals or inferring them from its precision. Integer values are written as JSON numbers, INF
 * is left out, and any other value is quoted.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.util.PrecisionHandler;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

public abstract class AbsDecimalsWriter extends AbsOIMJSONEntityWriter{
	
	protected final Fact fact;
    AbsDecimalsWriter(Fact fact, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
    	super(bw,requestParam,helper);
    	this.fact=fact;
    }
    
    /**
     * Declared decimals win and are trimmed. Only when they are absent is precision used, and then
     * the report value is converted to BigDecimal, which throws NumberFormatException for a
     * non-numeric value.
     */
    protected String resolveAccuracy(Fact fact){
    	String accuracy=null;
    	if(fact.getDecimals()!=null)
    		accuracy=fact.getDecimals().trim();
    	else 
    		accuracy=PrecisionHandler.inferDecimalsFromPrecision(fact.getPrecision(), new BigDecimal(fact.getReportValue()));
    	return accuracy;
    }
    
    /**
	 * Nothing is written before the decimals property.
	 */
    public void startEntity() throws Exception{}
    
    public void writeBody() throws Exception{
    	if(fact.getUnitRef()!=null && (fact.isXsiNil()==null || !fact.isXsiNil())) {
    		String decimals=resolveAccuracy(fact);
    		// Example: decimals " -3 " trims to -3 and is written unquoted as ,"decimals":-3,
    		// while "INF" writes nothing at all.
    		if(!"INF".equals(decimals)) {
    			try {
    				// The parse is only a check. A value that is not an integer falls into the
    				// catch and is written as a quoted string.
    				Integer.valueOf(decimals);
    				bw.write(","); bw.write("\"decimals\""); bw.write(":");  bw.write(decimals);
    			}catch(NumberFormatException nfe) {
    				bw.write(","); bw.write("\"decimals\""); bw.write(":"); bw.write("\""+decimals+"\"");
    			}
    		}
    			
    	}
    }
    
    /**
	 * Nothing is written after the decimals property.
	 */
    public void endEntity() throws Exception{}
    
    public void skipErroneousProperty(Throwable t, int step) throws IOException{}
	
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException{
		// Only step 1 writes anything. Unlike writeBody, it skips the nil and INF checks and
		// quotes any non-null value, so precision "4" with no decimals gives ,"decimals":"4".
		if(step==1) {
			//Falls back to the precision when no decimals are present
			String decimals=fact.getDecimals()==null?fact.getPrecision():fact.getDecimals();
			if(fact.getUnitRef()!=null) {
				bw.write(","); bw.write("\"decimals\""); bw.write(":"); 
				if(decimals==null) bw.write("null");
				else {bw.write("\"");bw.write(decimals); bw.write("\"");}
			}
		}
	}

}
