/*
 * Writes a fact's period, taken from its context, as a ,"period":value property and turns XBRL
 * dates into OIM dateTime text. An instant becomes one dateTime, and a duration becomes a start
 * and end pair joined by a slash. If writing fails and the mode is neither TERMINATE nor SKIP, the
 * raw dates are written instead.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Period;

import java.io.BufferedWriter;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;

/**
 * Writes the period aspect of a fact value, as 'period' in the JSON representation of XBRL OIM facts.
 */
public abstract class AbsPeriodWriter extends AbsOIMJSONEntityWriter{
	
	protected final Context context;
	
	AbsPeriodWriter(Context context, BufferedWriter bw, RequestParam requestParam, Map<String,Object> helper){
		super(bw, requestParam, helper);
		this.context = context;
	}

	/**
	 * A value containing T is already a dateTime and passes through. A date-only start keeps its
	 * day at midnight, while an end or instant date moves to the next day, so the 31st of a month
	 * becomes the 1st of the next month at T00:00:00.
	 */
	protected String resolveDate(String dateStr, boolean isStartDate) {
		if(dateStr.contains("T")) {//it is dateTime
			return dateStr;
		}
		else {
			if(isStartDate) {
				return getISO8601DateString(getLocalDateFromString(dateStr));
			}
			else {
				return getISO8601DateString(getLocalDateFromString(dateStr).plusDays(1));
			}
		}
	}
	
	private LocalDate getLocalDateFromString(String date) {
		return LocalDate.parse(date);
	}
	
	private String getISO8601DateString(LocalDate ld) {
		return ld.toString()+"T00:00:00";
	}

	
	@Override
	public void startEntity() throws Exception {
		// do nothing
	}

	@Override
	public void writeBody() throws Exception {
		String periodValue = null;
		// With no context or no period the property is still written as null, but an unrecognised
		// period type returns before anything is written.
		if(context != null && context.getPeriod() != null) {
			Period period = context.getPeriod();
			if("instant".equals(period.getPeriodType())) {
				periodValue = resolveDate(period.getInstantDate(),false);
			}
			else if("duration".equals(period.getPeriodType())) {
				periodValue = resolveDate(period.getStartDate(),true)+"/"+ resolveDate(period.getEndDate(),false);
			}
			else {
				return;
			}
		}
		
		// The leading comma places this property after one already written in the enclosing
		// object.
		bw.write(COMMA);
		// write period name 
		bw.write(QUOTE);
		bw.write("period");
		bw.write(QUOTE);
		bw.write(COLON);
		if(periodValue != null) {
			bw.write(QUOTE);
			bw.write(periodValue);
			bw.write(QUOTE);
		}
		else {
			bw.write(NULL);
		}	
	}

	@Override
	public void endEntity() throws Exception {
		//do nothing
	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException {
		String periodValue = null;
		// Writes the dates unconverted; a missing duration bound shows as the text null inside the
		// quoted value, e.g. start/null.
		if(context != null && context.getPeriod() != null && context.getPeriod().getPeriodType() != null) {
			Period period = context.getPeriod();
			if("instant".equals(period.getPeriodType())) {
				periodValue = period.getInstantDate();
			}
			else if("duration".equals(period.getPeriodType())) {
				String startDate = period.getStartDate() == null ? "null":period.getStartDate();
				String endDate = period.getEndDate() == null ? "null":period.getEndDate();
				periodValue = startDate+"/"+ endDate;
			}
		}
		
		bw.write(COMMA);
		// write period name 
		bw.write(QUOTE);
		bw.write("period");
		bw.write(QUOTE);
		bw.write(COLON);
		if(periodValue == null) {
			bw.write(NULL);
		}
		else {
			bw.write(QUOTE);
			bw.write(periodValue);
			bw.write(QUOTE);
		}
		
	}


}
