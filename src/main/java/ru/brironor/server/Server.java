/*
 * Accepts connections one at a time, reading each client's first message to create a session
 * (NEW_SESSION) or join a waiting one by id (JOIN); a session ready to start leaves the map and
 * runs on its own thread.
 */
package ru.brironor.server;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class Server {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
		Map<String, Session> waiting = new HashMap<String, Session>();
		ServerSocket serverSocket = new ServerSocket(port);
		System.out.println("server listens on port " + port);

		while (true) {
			try {
				Player player = new Player(serverSocket.accept());
				Message income = player.getMessage();
				String text = income.getMessage();
				Session session = null;

				if (income.getMessageType() == Message.Type.NEW_SESSION) {
					session = text.isEmpty() ? new Session() : new Session(Integer.parseInt(text));
					text = session.getSessionId().toString();
					waiting.put(text, session);
				} else if (income.getMessageType() == Message.Type.JOIN) {
					session = waiting.get(text);
				}

				if (session == null) {
					player.sendMessage(new Message(Message.Type.ERROR, "no such session"));
					player.closeConnection();
					continue;
				}

				session.addPlayer(player);
				player.sendMessage(new Message(Message.Type.SUCCESS, text));
				if (session.readyToStart()) {
					waiting.remove(text);
					new Thread(session).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
