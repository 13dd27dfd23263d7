/*
 * Rounds BigDecimal values to a given number of decimal places with half-even rounding, taking the
 * places as an int or a string. Inferring decimals from a precision is passed on to
 * PrecisionHandler.
 */
package com.valrotra.jCComponents.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalHandler {

	public final static String inferDecimalsFromPrecision(String precision, BigDecimal factValue)
	{
		return PrecisionHandler.inferDecimalsFromPrecision(precision,factValue);
	}
	
	public final static BigDecimal applyDecimals(BigDecimal input, String decimal) {
		// INF or -INF, in any letter case, means no rounding, so the input comes back unchanged;
		// any other string must parse as an int.
		if(!"INF".equalsIgnoreCase(decimal) && !"-INF".equalsIgnoreCase(decimal)){ //When using constants or variables, make the constant String first
			return applyDecimals(input, Integer.parseInt(decimal));
		}else{
			return input;
		}
	}
	
	public final static BigDecimal applyDecimals(BigDecimal input, int decimal){
		// Negative places round to the left of the point: with -1, 125 gives 1.2E+2 and 135 gives
		// 1.4E+2, because half-even goes to the even digit.
		return input.setScale(decimal, RoundingMode.HALF_EVEN);
	}

	public final static BigDecimal applyDecimals(String input, int decimal){
		return applyDecimals(new BigDecimal(input),decimal);
	}

	public final static BigDecimal applyDecimals(String input, String decimal){
		return applyDecimals(new BigDecimal(input),decimal);
	}

	
	public static void main(String[] args) {
		BigDecimal BD = new BigDecimal(123.45);
		System.out.println(applyDecimals("0","-2").toPlainString());
	}
}
