package com.valrotra.jCComponents.oim;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.oim.json.DgInstanceJson;
import com.valrotra.jCComponents.oim.json.FlatJSON;
import com.valrotra.jCComponents.oim.json.HelperJSON;
import com.valrotra.jCComponents.oim.json.NDJSON;
import com.valrotra.jCComponents.oim.json.OIMJSON;
import com.valrotra.jCComponents.oim.jsonLegacy.OIMJSONLegacy;

import java.util.Arrays;

public class OIMFactory 
{
	public static enum OIM_TYPE {
		JSON 		// compact oim representation with standard labels in json
		,JSON_LEGACY // structure with messy object structuring
		,ND_JSON		// compact oim representation with new line/object json format 
		,DG_JSON
		,HELPER_JSON
		,FLAT_JSON
		;
		
		/**
		 * return OIM type enumerate object according to its name, case insensitive
		 * @param oimTypeStr
		 * @return enumerate object for OIM type or null
		 */
		public static OIM_TYPE getOIMType(final String oimTypeStr) {
			final OIM_TYPE oimTypeEnum = oimTypeStr == null 
					? null 
					: OIM_TYPE.valueOf(oimTypeStr.toUpperCase());
			return oimTypeEnum;
		}
		
	}
	
	public static OIM getOIM(final OIM_TYPE oimT, final XBRLApi api, final RequestParam requestParam) {
		OIM oim = null;
		if(oimT == OIM_TYPE.JSON)
			oim = new OIMJSON(api, requestParam);
		else if(oimT == OIM_TYPE.JSON_LEGACY)
			oim = new OIMJSONLegacy(api, requestParam);
		else if(oimT == OIM_TYPE.ND_JSON)
			oim = new NDJSON(api, requestParam);
		else if(oimT == OIM_TYPE.DG_JSON)
			oim = new DgInstanceJson(api, requestParam);
		else if(oimT == OIM_TYPE.HELPER_JSON)
			oim = new HelperJSON(api, requestParam);
		else if(oimT == OIM_TYPE.FLAT_JSON)
			oim = new FlatJSON(api, requestParam);
		
		return oim;
	}
	
	public static void main(String[] args) {
		System.out.println(Arrays.asList(OIM_TYPE.values()));
	}

}
