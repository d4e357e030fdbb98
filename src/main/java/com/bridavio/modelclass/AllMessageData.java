/*
 * Keeps one shared static Vector of MessageData. Deleting a message sets its delrec flag to "YES"
 * rather than removing it, and getAllShowmessage copies out only entries whose flag reads "NO".
 */
package com.bridavio.modelclass;

import java.util.Vector;

public class AllMessageData {
	public static Vector<MessageData> allmessage = new Vector<MessageData>();

	public static Vector<MessageData> getAllmessage() {
		return allmessage;
	}
	
	public static Vector<MessageData> getAllShowmessage() {
		Vector<MessageData> temp=new Vector<MessageData>();
		for(MessageData md:allmessage){
			if(md.getDelrec().equalsIgnoreCase("NO")){
				temp.addElement(md);
			}
		}
		return temp;
	}

	/**
	 * Marks every message whose id matches, ignoring case, not just the first one.
	 */
	public static void updateMessageDel(String id) {
		for(MessageData m:allmessage){
			if(m.getId().equalsIgnoreCase(id)){
				m.setDelrec("YES");
				
			}
		}
	}

	public static void setAllmessage(Vector<MessageData> allmessage) {
		AllMessageData.allmessage = allmessage;
	}
	
	public void addMessageData(MessageData message){
		allmessage.addElement(message);
	}
	
	public static void removeAllMessage(){
		allmessage.removeAllElements();
	}
}
