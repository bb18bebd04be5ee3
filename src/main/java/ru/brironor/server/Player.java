/*
 * Wraps a client socket in object streams for exchanging Message objects; reads give up after five
 * seconds and the filter admits only ru.brironor.server classes and java.lang.Enum.
 */
package ru.brironor.server;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class Player {
	private Socket socket;
	private ObjectOutputStream out;
	private ObjectInputStream in;

	public Player(Socket socket) throws Exception {
		this.socket = socket;
		socket.setSoTimeout(5000);
		// Built before the input stream: its constructor sends the header the peer's input stream
		// waits for.
		this.out = new ObjectOutputStream(socket.getOutputStream());
		this.in = new ObjectInputStream(socket.getInputStream());
		in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("ru.brironor.server.*;java.lang.Enum;!*"));
	}

	public boolean hasNewMessages() throws Exception {
		return socket.getInputStream().available() > 0;
	}

	public Message getMessage() throws Exception {
		return (Message) in.readObject();
	}

	public void sendMessage(Message message) throws Exception {
		out.writeObject(message);
		out.flush();
	}

	public void closeConnection() throws Exception {
		socket.close();
	}
}
