package com.bridavio.modelclass;

/**
 * One sent message; it carries the same fields as a received one.
 */
public class SentMessageData extends MessageData {
}
