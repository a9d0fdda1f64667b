package free.shlokapp.util;

////////////////////////////////////////////////////////
///     Interface for Monitoring the Home button     ///
////////////////////////////////////////////////////////


public interface OnHomePressedListener {
	/**
	 * Implementers receive each hardware key event through its own method.
	 */
	void onHomePressed();
	void onPowerButtonPressed();
	void onHomeLongPressed();
}
