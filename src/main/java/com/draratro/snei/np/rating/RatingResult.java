package com.draratro.snei.np.rating;

import java.util.TreeMap;

/**
 * This class contains an response in JavaBeans style form.
 */
public class RatingResult {

    /** Updated TargetString or getRequestTargetInfo */
    public String target = "";
    
    /** Updated average Rating or getRequestTargetInfo */
    public String score = "";

    /** Number of votes or results of getRequestTargetInfo */
    public int totalCount = 0;
    
    /** Target is in blacklist or not. Only for getRequestTargetInfo */
    public boolean isInBlackList = false;
    
    /** Rating count of each star. Only for getRequestTargetInfo */
    public TreeMap starCount = null;

    /** for debug */
	@Override
	public String toString() {
		// The "\n\r" pair at both ends sets each result on its own lines when several are logged
		// together.
		String s = "\n\r( id=" + target + ", ";
		if (isInBlackList) {
			s += "isInBlackList=true, ";
		} else {
			s += "isInBlackList=false, ";
		}
		s += "score=" + score + ", ";
		s += "totalCount=" + Integer.toString( totalCount );
		
		// starCount stays null unless a getRequestTargetInfo result was filled in, so it is
		// printed only then.
		if (starCount != null) {
			s += ", starCount(star=count):" + starCount.toString();
		}
		s += " )\n\r";
		return s;
	}
}
