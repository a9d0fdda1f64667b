package free.shlokapp.main.util;

/**
 * Hides the system UI. The launcher keeps only its flag; no hider is created.
 */
public abstract class SystemUiHider {
	/** Hide the navigation bar as well as the status bar. */
	public static final int FLAG_HIDE_NAVIGATION = 0x2;
}
