/*
 * Writes one column per dimension returned by getTaxonomyDimensionsFromAPI, so every flat row
 * carries the same dimension keys whatever its context uses. It first collects the context's
 * scenario and segment members into a map from dimension qname to member value. It then walks the
 * taxonomy set, writing the quoted member, or JSON null for a dimension the context does not use.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;

import java.io.BufferedWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Element;

public class FlatJSONDimensionDomainWriter extends AbsDimensionDomainWriter {
	FlatJSONDimensionDomainWriter(Context context, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(context, api, bw, requestParam, helper);
	}

	@Override
	public void startEntity() throws Exception {
		return;
	}

	@Override
	public void writeBody() throws Exception {
		// Dimensions present in the context but missing from this set are collected but never
		// written.
		Set<String> taxonomyDimSet = this.requestParam.getTaxonomyDimensionsFromAPI(api);
		Map<String, String> usedDims = new HashMap<String, String>();
		String member;

		if (context != null && context.getScenario() != null) {
			// Explicit members map to the member's qname string, which is not escaped.
			for (ExplicitMember em : context.getScenario().getExplicitMembers()) {
				usedDims.put(
						flatJsonQnameString(em.getDimensionName().getUri(), em.getDimensionName().getLocalpart()),
						flatJsonQnameString(em.getDomainMember().getUri(), em.getDomainMember().getLocalpart()));
			}
			Element docEle;
			for (TypedMember tm : context.getScenario().getTypedMembers()) {
				// Typed members map to the JSON-escaped text of their domain element; when
				// getDomainDoc returns null, the entry is kept with a null value.
				docEle = getDomainDoc(tm.getDomain());
				member = docEle != null ? StringEscapeUtils.escapeJson(docEle.getTextContent()) : null;
				usedDims.put(
						flatJsonQnameString(tm.getDimensionName().getUri(), tm.getDimensionName().getLocalpart()), member);
			}
		}

		// Segment members are added after scenario members, so when both name the same dimension
		// the segment value wins.
		if (context != null && context.getEntity().getSegment() != null) {
			for (ExplicitMember em : context.getEntity().getSegment().getExplicitMembers()) {
				usedDims.put(
						flatJsonQnameString(em.getDimensionName().getUri(), em.getDimensionName().getLocalpart()),
						flatJsonQnameString(em.getDomainMember().getUri(), em.getDomainMember().getLocalpart()));
			}
			Element docEle;
			for (TypedMember tm : context.getEntity().getSegment().getTypedMembers()) {
				docEle = getDomainDoc(tm.getDomain());
				member = docEle != null ? StringEscapeUtils.escapeJson(docEle.getTextContent()) : null;
				usedDims.put(
						flatJsonQnameString(tm.getDimensionName().getUri(), tm.getDimensionName().getLocalpart()), member);
			}
		}

		for (String entry : taxonomyDimSet) {
			bw.write(",");
			bw.write("\"");
			bw.write(entry);
			bw.write("\"");
			bw.write(":");
			// A used dimension with a null value, such as a typed member without a domain element,
			// comes out as the quoted text null; an unused one is JSON null.
			bw.write(usedDims.containsKey(entry) ? "\"" + usedDims.get(entry) + "\"" : "null");
			bw.flush();
		}
	}

	@Override
	public void endEntity() throws Exception {
		return;
	}

}
