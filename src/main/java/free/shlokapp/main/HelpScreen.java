package free.shlokapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import free.shlokapp.info.Help;

/**
 * The help shown after start-up; leaving it, by a tap or Back, opens the main screen.
 */
public class HelpScreen extends Help {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.textControls).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
