/*
 * JAXB adapter that converts dates to and from text through ZDateUtils, using one fixed pattern
 * with second precision.
 */
package bralabex.core.xml;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import bralabex.core.util.ZDateUtils;

/**
 * Writes a date as "yyyy-MM-dd HH:mm:ss" in the default time zone; milliseconds are dropped.
 */
public class DatetimeAdapter extends XmlAdapter<String, Date> {
	/**
	 * The pattern has no zone, so text written in one default time zone reads back as a different
	 * instant in another. A Date with nonzero milliseconds does not round-trip equal.
	 */
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	@Override
	public Date unmarshal(String v) throws Exception {
		return v != null ? ZDateUtils.parse(v, PATTERN) : null;
	}
	@Override
	public String marshal(Date v) throws Exception {
		return v != null ? ZDateUtils.format(v, PATTERN) : null;
	}
}
