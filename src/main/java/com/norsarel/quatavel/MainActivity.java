package com.norsarel.quatavel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.quatavel.mobile.R;
import com.norsarel.quatavel.util.PropertiesUtil;

/**
 * Home screen with one handler per layout button. Some handlers open a page of the mobile site in
 * WebViewActivity, others hand a URL read from the properties to whatever app handles ACTION_VIEW.
 */
public class MainActivity extends Activity {

	/**
	 * The URL for flight booking
	 */
	private static final String BOOK_A_FLIGHT_URL = "/quatavel/main.htm?page=flightBooking";

	/**
	 * The URL for manage my booking
	 */
	private static final String MANAGE_MY_BOOKING_URL = "/quatavel/main.htm?page=manageBooking";

	/**
	 * Property key of the URL for mobile check-in
	 */
	private static final String MOBILE_CHECK_IN_URL = "mobileCheckIn";

	/**
	 * The URL for flight status
	 */
	private static final String FLIGHT_STATUS_URL = "/quatavel/main.htm?page=flightStatus";

	/**
	 * The URL for time table
	 */
	private static final String TIMETABLE_URL = "/quatavel/main.htm?page=timeTable";

	/**
	 * The URL for travel alerts
	 */
	private static final String TRAVEL_ALERTS_URL = "/quatavel/main.htm?page=travelAlerts";

	/**
	 * The URL for e-newsletter
	 */
	private static final String E_NEWSLETTER_URL = "/quatavel/main.htm?page=eNewsLetter";

	/**
	 * The URL for contact information
	 */
	private static final String CONTACT_INFORMATION_URL = "/quatavel/main.htm?page=contactInfo";

	/**
	 * The URL for more
	 */
	private static final String MORE_URL = "/quatavel/main.htm?page=more";

	/**
	 * Property key of the URL for view full site in Arabic view
	 */
	private static final String FULL_SITE_URL_AR = "fullSiteAR";

	/**
	 * Property key of the URL for view full site in English view
	 */
	private static final String FULL_SITE_URL_EN = "fullSiteEN";

	/**
	 * The URL for terms and condition
	 */
	private static final String TERMS_AND_CONDITIONS_URL = "/quatavel/main.htm?page=terms";

	/**
	 * Property key of the URL for Facebook
	 */
	private static final String FACEBOOK_URL = "facebook";

	/**
	 * Property key of the URL for Twitter
	 */
	private static final String TWITTER_URL = "twitter";

	/**
	 * Property key of the URL for Youtube
	 */
	private static final String YOUTUBE_URL = "youtube";

	/** Key for mandatory param :: page */
	public static final String PAGE = "page";

	/** Key for mandatory param :: Type of the Page */
	public static final String PAGE_TYPE = "pageType";

	/** default language */
	public static String language = "en";

	/** Application properties */
	PropertiesUtil properties = null;

	/**
	 * The layout is picked from the static language field, so a language chosen earlier in the
	 * process is kept when this activity is created again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Properties are loaded before any click handler can run; every handler reads them through
		// this field.
		properties = new PropertiesUtil(this.getResources());
		if ("ar".equals(language)) {
			setContentView(R.layout.activity_main_ar);
		} else {
			setContentView(R.layout.activity_main_en);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void onClickBookaFlight(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(BOOK_A_FLIGHT_URL));
		startActivity(intent);

	}

	public void onClickManageMyBooking(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(MANAGE_MY_BOOKING_URL));
		startActivity(intent);
	}

	public void onClickMobileCheckin(View button) {
		// The property value is parsed as given; a missing key leaves nothing for Uri.parse to
		// work on.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(properties.getProperty(MOBILE_CHECK_IN_URL)));
		startActivity(browserIntent);
	}

	public void onClickFlightStatus(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(FLIGHT_STATUS_URL));
		startActivity(intent);
	}

	public void onClickTimetable(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(TIMETABLE_URL));
		startActivity(intent);
	}

	public void onClickTravelAlerts(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(TRAVEL_ALERTS_URL));
		startActivity(intent);
	}

	public void onClickENewsletter(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(E_NEWSLETTER_URL));
		startActivity(intent);
	}

	public void onClickContactInformation(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(CONTACT_INFORMATION_URL));
		startActivity(intent);
	}

	public void onClickMore(View button) {

		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(MORE_URL));
		startActivity(intent);
	}

	public void onClickViewFullSite(View button) {
		// English is the default; only the exact value "ar" switches to the Arabic full-site
		// property.
		String url = properties.getProperty(FULL_SITE_URL_EN);
		if ("ar".equals(language)) {
			url = properties.getProperty(FULL_SITE_URL_AR);
		}

		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}

	public void onClickTerms(View button) {
		Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
		intent.putExtra(PAGE, getURL(TERMS_AND_CONDITIONS_URL));
		startActivity(intent);
	}

	public void onClickFacebook(View button) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(properties.getProperty(FACEBOOK_URL)));
		startActivity(browserIntent);
	}

	public void onClickTwitter(View button) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(properties.getProperty(TWITTER_URL)));
		startActivity(browserIntent);
	}

	public void onClickYoutube(View button) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(properties.getProperty(YOUTUBE_URL)));
		startActivity(browserIntent);
	}

	/**
	 * The method returns URL based on to which environment you are deploying
	 * the App
	 * 
	 * @return the full URL with the language parameter appended
	 */
	private String getURL(String url) {
		// Only "test" and "prod" add a host prefix. Any other or missing environment leaves the
		// path relative, and WebView is then asked to load a URL with no host.
		String environment = properties.getProperty("environment");
		String testURL = properties.getProperty("testURL");
		String prodURL = properties.getProperty("prodURL");

		if (environment != null && environment.equals("test")) {
			url = testURL + url;
		} else if (environment != null && environment.equals("prod")) {
			url = prodURL + url;
		}

		if (url != null && url.contains("?")) {
			url = url + "&" + "lang=" + language;
		} else {
			url = url + "?" + "lang=" + language;
		}

		return url;
	}

	/**
	 * Shared handler for both language buttons. It writes the static field so that later URLs and
	 * recreated screens follow the choice.
	 */
	public void onClickLanguage(View button) {
		// Stays 0 only if a view with another id is wired to this handler; setContentView is then
		// given 0.
		int layout = 0;

		if (button.getId() == R.id.btn_language_ar) {
			layout = R.layout.activity_main_ar;
			language = "ar";
		} else if (button.getId() == R.id.btn_language_en) {
			layout = R.layout.activity_main_en;
			language = "en";
		}

		// Replacing the layout is enough because the buttons call their handlers by name from the
		// layout, so no listeners need to be attached again.
		setContentView(layout);
	}

}
