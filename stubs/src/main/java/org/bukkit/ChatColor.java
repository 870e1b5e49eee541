// Stand-in for the Bukkit API, written from CustomINFO's calls alone; see README.md.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), DARK_PURPLE('5'), RESET('r');

	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Turns altColorChar into § wherever a colour or format code follows it. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i < text.length - 1; i++) {
			if (text[i] == altColorChar && CODES.indexOf(Character.toLowerCase(text[i + 1])) >= 0) {
				text[i] = '\u00a7';
			}
		}
		return new String(text);
	}
}
