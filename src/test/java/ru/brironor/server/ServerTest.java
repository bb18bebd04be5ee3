/*
 * Runs the server on a daemon thread and drives it through one game: create a session, a failed
 * join, a successful join, text relayed both ways, then closing.
 */
package ru.brironor.server;

import static org.junit.Assert.*;
import static ru.brironor.server.Message.Type.*;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import org.junit.Test;

public class ServerTest {
	class Client {
		Socket socket = new Socket("localhost", 17777);
		ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
		ObjectInputStream in = new ObjectInputStream(socket.getInputStream());

		Client() throws Exception {
		}

		void send(Message.Type type, String text) throws Exception {
			out.writeObject(new Message(type, text));
		}

		Message read() throws Exception {
			return (Message) in.readObject();
		}
	}

	@Test(timeout = 20000)
	public void playsOneGame() throws Exception {
		Thread server = new Thread(() -> {
			try {
				Server.main(new String[] { "17777" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		// Gives the server time to bind the port before clients connect.
		Thread.sleep(1000);

		// Connects without sending a stream header, so the server's accept loop blocks on it until
		// the five-second timeout before serving client a.
		Socket silent = new Socket("localhost", 17777);
		Client a = new Client();
		a.send(NEW_SESSION, "");
		Message created = a.read();
		assertEquals(SUCCESS, created.getMessageType());
		Client stranger = new Client();
		stranger.send(JOIN, "1");
		assertEquals(ERROR, stranger.read().getMessageType());
		Client b = new Client();
		b.send(JOIN, created.getMessage());
		assertEquals(created.getMessage(), b.read().getMessage());

		a.send(TEXT, "1");
		a.send(TEXT, "2");
		assertEquals("1", b.read().getMessage());
		assertEquals("2", b.read().getMessage());
		b.send(TEXT, "3");
		assertEquals("3", a.read().getMessage());
		a.send(CLOSE_SESSION, "");
		// Closing the session is expected to end b's stream.
		assertThrows(EOFException.class, b::read);
	}
}
