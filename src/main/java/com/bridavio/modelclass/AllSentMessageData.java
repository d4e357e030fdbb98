/*
 * Keeps one shared static Vector of SentMessageData. Deleting sets an entry's delsnd flag to "YES"
 * instead of removing it, and getAllSentShowmessage copies out only entries still flagged "NO".
 */
package com.bridavio.modelclass;

import java.util.Vector;

public class AllSentMessageData {
	public static Vector<SentMessageData> allmessage = new Vector<SentMessageData>();

	public static Vector<SentMessageData> getAllmessage() {
		return allmessage;
	}
	
	public static Vector<SentMessageData> getAllSentShowmessage() {
		Vector<SentMessageData> temp=new Vector<SentMessageData>();
		for(SentMessageData sm:allmessage){
			// The comparison ignores case, so a flag of "no" or "No" also counts as shown.
			if(sm.getDelsnd().equalsIgnoreCase("NO")){
				temp.addElement(sm);
			}
		}
		return temp;
	}

	public static void updateSentMessageDel(String id) {
		for(SentMessageData m:allmessage){
			if(m.getId().equalsIgnoreCase(id)){
				m.setDelsnd("YES");
				
			}
		}
	}

	public static void setAllmessage(Vector<SentMessageData> allmessage) {
		AllSentMessageData.allmessage = allmessage;
	}
	
	public void addMessageData(SentMessageData message){
		allmessage.addElement(message);
	}
	
	public static void removeAllSentMessage(){
		allmessage.removeAllElements();
	}
}
