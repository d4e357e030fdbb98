/*
 * Keeps two shared static lists of Chat records, allchat and finalAllChat; the getters return the
 * live Vectors, so any caller's changes are seen everywhere.
 */
package com.bridavio.modelclass;

import java.util.Collections;
import java.util.Vector;

public class AllChat {
	public static Vector<Chat> allchat = new Vector<Chat>();
	public static Vector<Chat> finalAllChat = new Vector<Chat>();
	
	public static void addSmallvector(Chat onechat){
		finalAllChat.addElement(onechat);
	}
	
	public static Vector<Chat> getFinalAllChat() {
		return finalAllChat;
	}

	public static void setFinalAllChat(Vector<Chat> finalAllChat) {
		AllChat.finalAllChat = finalAllChat;
	}

	public static Vector<Chat> getAllchat() {
		return allchat;
	}
	
	public static Vector<String> getAllchatBySort(){
		// Copies out only the chat ids and sorts them as Strings, so "10" comes before "9";
		// allchat itself keeps its order.
		Vector<String> temp=new Vector<String>();
		for(Chat q:allchat){
			temp.addElement(q.getChatid());
		}		
		Collections.sort(temp);		
		return temp;
	}
	
	
	public static void addOneChat(Chat chat){
		allchat.addElement(chat);
	}

	public static void setAllchat(Vector<Chat> allchat) {
		AllChat.allchat = allchat;
	}
	
	public static void removeAllChat(){
		allchat.removeAllElements();
	}
}
