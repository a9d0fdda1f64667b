package free.shlokapp.pushnotification;

import free.shlokapp.util.ModuleClass;

public interface Config {

	// CONSTANTS
	static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
	static final String MESSAGE_KEY = "message";

	// Server URL used to register the device for push notifications.
	static final String APP_SERVER_URL = "http://shlokapp.app.example/"+ModuleClass.appMainFolderName+"/push_notifications/register.php";

}
