/*
 * Holds one message as eight text fields behind plain getters and setters, with no checks on what
 * is stored. SentMessageData inherits every field, so sent and received messages have one shape.
 * An unset field reads as an empty string, never null, unless a setter was given null.
 */
package com.bridavio.modelclass;

/**
 * One received message. Every field starts as "".
 */
public class MessageData {
	private String id="";
	private String sender="";
	private String reciever="";
	private String msg="";
	private String msgtime="";
	/**
	 * The read flag and the two delete flags are kept as text; nothing here reads them as
	 * booleans.
	 */
	private String read="";
	private String delrec="";
	private String delsnd="";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsgtime() {
		return msgtime;
	}
	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}
	public String getRead() {
		return read;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public String getDelrec() {
		return delrec;
	}
	public void setDelrec(String delrec) {
		this.delrec = delrec;
	}
	public String getDelsnd() {
		return delsnd;
	}
	public void setDelsnd(String delsnd) {
		this.delsnd = delsnd;
	}
}
