/*
 * Collects the string keys, defaults and addresses used by the social features into nested static
 * classes. ParseConstants names the JSON fields read from Facebook user and likes responses.
 * SharedPreference names two preference files, the keys stored in them and a default for each key.
 * Common holds mobile page prefixes, the account identifier for each network, the permission list
 * and an intent value.
 */
package free.shlokapp.social;

public class Constants {
public static final class ParseConstants{
	
	
		
	public static final class Facebook{
		
		public static final class User{
			
			public static final String ID = "id";
			public static final String NAME="name";
		}
		
		public static final class Likes{
			
			public static final String ID = "id";
			public static final String LIKES ="likes";
			public static final String DATA ="data";
		}		
	}
	
}	
public static final class SharedPreference{
	
	//file names for shared-preference
	public static final String NAME_COMMON="preference";
	public static final String NAME_FB_SESSION_PREF="facebook-session";
		
		
	//Name of some values which is stored in shared-preference
	public static final class NAME{
		public static final String FB_LIKED="facebook-liked";
		public static final String FB_SESSION_TOKEN="access_token";
		public static final String FB_SESSION_EXPIRES="expires_in";
		public static final String FB_SESSION_LAST_UPDATE="last_update";
	}
	
	//some values of shared-preference
	public static final class VALUE{
		/**
		 * Each default pairs with the NAME key of the same name: nothing liked, no token, and zero
		 * for both session times.
		 */
		public static final boolean FB_LIKED=false;
		/**
		 * The token default is null, so any code using it as a fallback gets null when no session
		 * was saved.
		 */
		public static final String FB_SESSION_TOKEN=null;
		public static final long FB_SESSION_EXPIRES=0;
		public static final long FB_SESSION_LAST_UPDATE=0;
	}
	
}
public static final class Common{
	
	/**
	 * Every prefix ends with a slash, so a page identifier can be appended directly.
	 */
	public static final String FB_PAGE_PREFIX="https://m.facebook.com/";
	public static final String PI_PAGE_PREFIX="https://m.pinterest.com/";
	public static final String GP_PAGE_PREFIX="https://plus.google.com/app/basic/";
	public static final String TW_PAGE_PREFIX="https://m.twitter.com/";
	
	public static final String TW_FOLLOW_ID = "SampleApp";
	public static final String FB_FOLLOW_ID = "sampleapp";
	public static final String PI_FOLLOW_ID = "sampleapp";
	public static final String GP_FOLLOW_ID = "100000000000000000000";
	/**
	 * A one-element array of permission names; final fixes only the reference, so its entries can
	 * still be reassigned.
	 */
	public static final String[] permissions = {
		"publish_stream"
		};

		public static final String INTENT_FB_LIKE = "like";
}
}
