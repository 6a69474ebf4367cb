/*
 * Holds a city's name, cid and sequence value; isTag is true only when a non-null name equals
 * citySeq.
 */
package com.wellatro.news.data;

import java.io.Serializable;

public class City implements Serializable {
	private static final long serialVersionUID = 161L;	
	
	public String cityName;
	public String cityCid;
	public String citySeq;
	public boolean isTag(){ 
		if( cityName == null )
			return false;
		return cityName.equals( citySeq );
	}
}
