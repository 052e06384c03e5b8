/*
 * Parses a float, returning 0 for null or malformed input.
 */
package com.talmevan.lts.util;

public class NumberParser {
	
	public static float parseFloatOrZero(String s)
	{
		float ret = 0f;
		try
		{
			ret = Float.parseFloat(s);
		}
		catch (Exception e)
		{
			
		}
		return ret;
	}
}
