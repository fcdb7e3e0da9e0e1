package com.evvolia.door;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Store pages as VIEW intents: Google's market links, the other stores' given link as it is.
public class callShop {
	public static Intent shopProductGoogle(String pid) {
		return _View("market://details?id=" + pid);
	}

	public static Intent shopSearchGoogle(String text) {
		return _View("market://search?q=" + text);
	}

	public static Intent shopProductSK(Context context, String pid) {
		return _View(pid);
	}

	public static Intent shopSearchSK(String text) {
		return _View(text);
	}

	public static Intent shopProductKT(String pid) {
		return _View(pid);
	}

	public static Intent shopSearchKT(String text) {
		return _View(text);
	}

	public static Intent shopProductLG(Context context, String pid) {
		return _View(pid);
	}

	public static Intent shopSearchLG(Context context, String text) {
		return _View(text);
	}

	private static Intent _View(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}
}
