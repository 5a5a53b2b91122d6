/*
 * Holds three lists of page-size options filled from comma-separated strings; each setter appends,
 * so calling it twice keeps both sets of values, and the getters return the live lists.
 */
package com.valritix.spg.admin.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

public class CommonPagingOptions {
	
	List<Integer> usersListPageOptions = new ArrayList<Integer>();
	List<Integer> partnersListPageOptions = new ArrayList<Integer>();
	List<Integer> usersLogsPageOptions = new ArrayList<Integer>();
	public List<Integer> getUsersListPageOptions() {
		return usersListPageOptions;
	}
	public List<Integer> getPartnersListPageOptions() {
		return partnersListPageOptions;
	}
	public List<Integer> getUsersLogsPageOptions() {
		return usersLogsPageOptions;
	}
	
	public void setUsersPageOptions(String string){
		// NumberUtils.toInt yields 0 for any part it cannot parse, including parts with spaces:
		// "10,20, 50,x" gives [10, 20, 0, 0].
		for (String val : string.split(",")){
			usersListPageOptions.add(NumberUtils.toInt(val));
		}
	}
	
	public void setPartnersPageOptions(String string){
		for (String val : string.split(",")){
			partnersListPageOptions.add(NumberUtils.toInt(val));
		}
	}
	
	public void setUserLogsPageOptions(String string){
		for (String val : string.split(",")){
			usersLogsPageOptions.add(NumberUtils.toInt(val));
		}
	}
	

}
