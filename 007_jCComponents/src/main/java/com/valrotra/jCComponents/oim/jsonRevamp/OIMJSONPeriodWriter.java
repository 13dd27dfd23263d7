package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsPeriodWriter<br>
 * Provides printing of  OIM JSON formatted PERIOD as per the OIM Specification<br>
 * <br>
 * Example of PERIOD:<br>
       
 *         "year-2023": "2023-01-01/2023-12-31", 
          "month-Jan2024": "2024-01-01/P1M",
          "year-2024": "2024-01-01/P1Y",  
          "instant-after": "2025-01-01T19:00:23Z",
          "instant-before": "2023-01-01T19:00:23Z",
          "Start-end": "2023-01-01T19:00:23Z/2023-07-31T18:43:43Z"
 *          
 *
 */
public class OIMJSONPeriodWriter extends AbsPeriodWriter {
	
	OIMJSONPeriodWriter(Context context, BufferedWriter bw, RequestParam requestParam, Map<String, Object> gHelper)
			{
		super(context,bw,requestParam,gHelper);
	}
}
