package com.bridavio.modelclass;

import java.util.Comparator;

public class SortByDistance  implements Comparator<UserData>
{
   

	/**
	 * Compares distances as numbers, so "2.5" sorts before "10". A non-numeric distance throws
	 * NumberFormatException.
	 */
	@Override
	public int compare(UserData object1, UserData object2) {
		double emp1Age=Double.parseDouble(object1.getDistance());
		double emp2Age=Double.parseDouble(object2.getDistance());
		return emp1Age>emp2Age? 1 : (emp1Age < emp2Age ) ? -1 : 0 ;
	}

}
