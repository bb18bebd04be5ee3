/*
 * Relays messages among the players added before run starts. Each pass polls every player and
 * forwards any new message to all other players. The loop ends when a CLOSE_SESSION message
 * arrives or an exception escapes, and then every player connection is closed.
 */
package ru.brironor.server;

import java.util.ArrayList;
import java.util.List;
import java.security.SecureRandom;

public class Session implements Runnable {
	private List<Player> players = new ArrayList<Player>();

	/**
	 * nextInt(65535) yields ids from 0 to 65534.
	 */
	private int sessionId = new SecureRandom().nextInt(65535);

	private int needPlayersToStart;

	public Session(int needPlayersToStart) {
		this.needPlayersToStart = needPlayersToStart;
	}
	
	public Session() {
		this(2);
	}

	public void run() {
		System.out.println("session started");
		
		boolean sessionAlive = true;
		
		while (sessionAlive) {
			try {
				for(Player player : players) {
					if(player.hasNewMessages()) {
						Message income = player.getMessage();
						
						System.out.println("income message - " + income.getMessageType());
						
						if(income.getMessageType() == Message.Type.CLOSE_SESSION) {
							sessionAlive = false;
							// The break leaves only the player loop, and the cleared flag then
							// stops the outer loop. The closing message is not forwarded.
							break;
						}
						
						for(Player p : players) {
							if(p != player) {
								p.sendMessage(income);
								System.out.println("message from " + players.indexOf(player) + " sent to " + players.indexOf(p));
							}
						}
					}
				}
			} catch (Exception e) {
				sessionAlive = false;
				e.printStackTrace();
			}
		}
		
		players.forEach(p -> {
			try {
				p.closeConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		System.out.println("session closed");
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public boolean readyToStart() {
		// Exact equality, so a session with more players than required reports false.
		if (players.size() == needPlayersToStart)
			return true;
		else
			return false;
	}

	public Integer getSessionId() {
		return sessionId;
	}
}
