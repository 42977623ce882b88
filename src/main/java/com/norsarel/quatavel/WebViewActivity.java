/*
 * Shows a page chosen by MainActivity in an embedded web view. onCreate takes the URL from the
 * PAGE extra and loads it with JavaScript on. The inner client hides the view and shows a progress
 * dialog while each page loads, then shows the view again when it finishes. Any URL containing
 * "_eventId=home" sends the user back to MainActivity. mProgressDialog is shared with the client,
 * so it must exist before the first load starts.
 */
package com.norsarel.quatavel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatavel.mobile.R;

public class WebViewActivity extends Activity {

		private WebView mywebView;
		ProgressDialog mProgressDialog;
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onCreate(Bundle savedInstanceState) {  
			super.onCreate(savedInstanceState);  
			String pageUrl = getIntent().getStringExtra(MainActivity.PAGE);
			setContentView(R.layout.activity_web_view);
			// Created before loadUrl so that onPageStarted has a dialog to show.
			mProgressDialog = new ProgressDialog(this);
			mywebView = findViewById(R.id.mobiweb_webview);
			mywebView.getSettings().setJavaScriptEnabled(true);
			mywebView.setHorizontalScrollBarEnabled(false);
			// The client keeps this activity so it can call gotoMainPage.
			mywebView.setWebViewClient(new NCRWebViewClient(this));
			mywebView.loadUrl(pageUrl);  
		}  

		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.check_in, menu);
			return true;
		}
		
		public void gotoMainPage(View button){
			Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
			startActivity(intent);
		}
		
		public void onClickBackButton(View button){
			// Steps back through the page history first and closes the activity only when no
			// history is left.
			if(mywebView.canGoBack()){
				mywebView.goBack();
			} else {
				finish();
			}
		}
		
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Finds the same view that mywebView already holds.
			WebView webview = findViewById(R.id.mobiweb_webview);
	        // Check if the key event was the Back button and if there's history
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
	        	webview.goBack();
	            return true;
	        }
	        // If it wasn't the Back key or there's no web page history, bubble up to the default
	        // system behavior (probably exit the activity)
	       return super.onKeyDown(keyCode, event);
	    }
		
		private class NCRWebViewClient extends WebViewClient {


			WebViewActivity activity;

			public NCRWebViewClient(WebViewActivity activity) {
				this.activity = activity;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the web view from loading the home URL itself.
				if (url != null && url.contains("_eventId=home")) {
					activity.gotoMainPage(view);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Also catches the home URL when it is passed to loadUrl, which does not go
				// through shouldOverrideUrlLoading.
				if (url != null && url.contains("_eventId=home")) {
					activity.gotoMainPage(view);
				} else { 
					// The view stays hidden until onPageFinished makes it visible again.
					view.setVisibility(View.GONE);
					mProgressDialog.setTitle("Loading");
					mProgressDialog.show(); 
					mProgressDialog.setMessage("Please wait...");
					super.onPageStarted(view, url, favicon);
				}
			}
			
			@Override
		    public void onPageFinished(WebView view, String url) {
				mProgressDialog.dismiss(); 
				view.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
			}

		}
		
		

}
