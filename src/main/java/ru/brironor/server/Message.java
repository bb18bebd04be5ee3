/*
 * Serializable chat message pairing a type tag with a text payload. The text-only constructor tags
 * the message as TEXT, and the no-argument constructor also uses TEXT with an empty string as the
 * text.
 */
package ru.brironor.server;

import java.io.Serializable;

public class Message implements Serializable {
	/**
	 * Fixed version id, so serialized copies on both ends match while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	public enum Type {
		NEW_SESSION,
		CLOSE_SESSION,
		JOIN,
		TEXT,
		SUCCESS,
		ERROR
	}
	private Type messageType = Type.TEXT;
	private String message;
	
	public Message(Type messageType, String message) {
		super();
		this.messageType = messageType;
		this.message = message;
	}
	
	public Message(String message) {
		this(Type.TEXT, message);
	}
	
	public Message() {
		this(Type.TEXT, "");
	}
	
	public void setMessageType(Type messageType) {
		this.messageType = messageType;
	}
	
	public Type getMessageType() {
		return this.messageType;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return this.message;
	}
}
