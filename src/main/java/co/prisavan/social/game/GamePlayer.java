/*
 * Holds one player's leaderboard data as display strings and derives a short nickname from the
 * full name.
 */
package co.prisavan.social.game;

public class GamePlayer {

	public String id;
	private String name;
	public String score;
	public String rank;
	public String iconUri;
	public String imageUri;

	public GamePlayer(String id, String name, String score, String rank, String icon, String img) {
		this.id = id;
		this.name = name;
		this.score = score;
		this.rank = rank;
		this.iconUri = icon;
		this.imageUri = img;
	}

	public String getName() {
		return this.name;
	}

	public String getNickName() {
		if (name == null) {
			return "";
		}
		// The nickname is the first space-separated word; a word of ten or more characters is cut
		// to nine, so "Maximilian Smith" gives "Maximilia".
		String nick = name.split(" ")[0];
		if (nick.length() >= 10) {
			nick = nick.substring(0, 9);
		}
		return nick;
	}

}
