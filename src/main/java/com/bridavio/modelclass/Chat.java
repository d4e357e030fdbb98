/*
 * Holds one chat entry as six String fields (id, chatsender, sender, reciever, time, text), each
 * starting as an empty string rather than null, with a plain getter and setter for each.
 */
package com.bridavio.modelclass;

public class Chat {
	private String chatid="";
	private String chatsender="";
	private String sender="";
	private String reciever="";
	private String chattime="";
	private String chattext="";
	
	
	/**
	 * The id is the only field that AllChat.getAllchatBySort reads, and it compares ids as text.
	 */
	public String getChatid() {
		return chatid;
	}
	public void setChatid(String chatid) {
		this.chatid = chatid;
	}
	public String getChatsender() {
		return chatsender;
	}
	public void setChatsender(String chatsender) {
		this.chatsender = chatsender;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getReciever() {
		return reciever;
	}
	public void setReciever(String reciever) {
		this.reciever = reciever;
	}
	public String getChattime() {
		return chattime;
	}
	public void setChattime(String chattime) {
		this.chattime = chattime;
	}
	public String getChattext() {
		return chattext;
	}
	public void setChattext(String chattext) {
		this.chattext = chattext;
	}
	
	
}
