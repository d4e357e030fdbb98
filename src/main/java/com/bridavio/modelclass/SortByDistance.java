/*
 * Orders UserData by ascending distance, parsing each distance String as a double; unparsable text
 * throws NumberFormatException mid-sort.
 */
package com.bridavio.modelclass;

import java.util.Comparator;

public class SortByDistance  implements Comparator<UserData>
{
   

	@Override
	public int compare(UserData object1, UserData object2) {
		double distance1=Double.parseDouble(object1.getDistance());
		double distance2=Double.parseDouble(object2.getDistance());
		return distance1>distance2? 1 : (distance1 < distance2 ) ? -1 : 0 ;
	}

}
