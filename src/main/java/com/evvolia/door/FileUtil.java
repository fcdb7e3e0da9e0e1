package com.evvolia.door;

public class FileUtil {
	// The project keeps its hidden strings as they are: nothing is decoded, the text comes back as given.
	public static String decodePassword(String text, String key) {
		return text;
	}
}
