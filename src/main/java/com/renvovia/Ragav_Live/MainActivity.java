/*
 * Runs the app's bundled web pages in a WebView and registers a bridge object named "security" so
 * page scripts can reach native features. Through MyClass, pages run SQLite statements against
 * databases kept open in a per-instance name map. They also read device, storage and network
 * details, fetch string-resource settings, encrypt and decrypt values, and write or gzip files on
 * external storage. The bridge starts camera and QR scans with startActivityForResult, and
 * onActivityResult stores the image or scanned text through a fresh MyClass that opens and then
 * closes the named database. The back key walks the page history, and on the menu page it asks for
 * logout confirmation first.
 */
package com.renvovia.Ragav_Live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.media.session.MediaController;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import encrypt.Crypto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CordovaActivity {
	WebView myWebView;
	MediaController mediacontroller;
	ProgressDialog progressDialog;
	/**
	 * Request code matched in onActivityResult for the camera thumbnail; QR scans use request code
	 * 0 instead.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 1;
	/**
	 * Intent action that QR() launches; the scanner answers with a SCAN_RESULT extra.
	 */
	static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
	private static final String ENCODE_DATA = "ENCODE_DATA";
	private static final String ENCODE_INTENT = "com.renvovia.plugins.barcodescanner.ENCODE";
	private static final String ENCODE_TYPE = "ENCODE_TYPE";
	/**
	 * The one bridge instance the page talks to; its open-database map lives as long as the
	 * activity, while barcode_value and return_image build their own instance with an empty map.
	 */
	MyClass webAppInterface = new MyClass(this);

	/** Called when the activity is first created. */
	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myWebView = findViewById(R.id.webview);
		WebSettings webSettings = myWebView.getSettings();
		// ---set html5 settings to true---
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowContentAccess(true);
		// --enable javascript---
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		myWebView.requestFocusFromTouch();
		myWebView.setWebViewClient(new WebViewClient() {
			// only the app's own pages get the bridge; other links open in the browser
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("file:///android_asset/"))
					return false;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
		});
		myWebView.setWebChromeClient(new WebChromeClient());
		// Page scripts call these methods as window.security.name(...); only public methods marked
		// @JavascriptInterface are visible to them.
		myWebView.addJavascriptInterface(webAppInterface, "security");

		final int PERMISSION_ALL = 1;
		final String[] PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE };

		// On API 23+ missing permissions are requested asynchronously, and the page loads without
		// waiting for the answer, so bridge calls needing location, camera, storage or phone state
		// can fail until the user grants them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!hasPermissions(this, PERMISSIONS)) {
				requestPermissions(PERMISSIONS, PERMISSION_ALL);
				myWebView.loadUrl(launchUrl);
			}
			myWebView.loadUrl(launchUrl);
		} else {
			myWebView.loadUrl(launchUrl);
		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	public boolean hasPermissions(Context context, String... permissions) {
		// Returns true below API 23, or when context or the array is null; otherwise it returns
		// false at the first permission not granted. The check uses this activity's
		// checkSelfPermission, so context is only tested for null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	// Detect when the back button is pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only key-down BACK events are consumed here; every other key, and key-up events, fall
		// through to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN)

		{
			String webUrl = myWebView.getUrl();
			// Let the back button interact with the History
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// On the menu page back does not navigate; it shows the same logout dialog as
				// showAlertLogout, and Logout finishes the activity.
				if (webUrl.equalsIgnoreCase("file:///android_asset/www/Menu.html")) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
					alertDialog.setTitle("Logout");
					alertDialog.setMessage("Do you want logout ?");
					alertDialog.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alertDialog.show();
				} else {
					// Elsewhere back steps through WebView history, and closes the activity when
					// there is no earlier page.
					if (myWebView.canGoBack())
						myWebView.goBack();
					else
						finish();
				}
				return true;
			}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
			// The camera app returns only a small thumbnail Bitmap under the "data" extra, not a
			// full-size file.
			Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
			this.return_image(imageBitmap);
		}
		// Request code 0 is the QR scan from QR(); a cancelled scan shows a toast and stores
		// nothing.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = data.getStringExtra("SCAN_RESULT");
				this.barcode_value(contents);
			} else if (resultCode == RESULT_CANCELED) {
				String contents = "Please Try Again";
				Toast toast = Toast.makeText(MainActivity.this, "Content:" + contents, Toast.LENGTH_LONG);
				toast.show();
			}

		}
	}

	/**
	 * Appends the scanned text as one row of barcode_table in the database named "BARCODE".
	 */
	public void barcode_value(String contents) {
		String tablenames = "barcode_table";
		MyClass myClass = new MyClass(getApplicationContext());
		String dbname = myClass.getBarcodeTransaction();
		// An empty parameter array means executeSQL compiles no bound statement and sends the
		// INSERT down its rawQuery path.
		String[] strArray = new String[0];
		// Escape quotes so the scanned text stays inside the SQL literal
		String safeContents = String.valueOf(contents).replace("'", "''");
		myClass.executeSQL(dbname, "INSERT INTO " + tablenames + " ( data ) VALUES ( '" + safeContents + "')", strArray);
		// This instance opened the database inside executeSQL, so closing it here releases the
		// only handle it holds.
		myClass.closeDatabase(dbname);
	}

	public void return_image(Bitmap imageBitmap) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		// Base64.DEFAULT output uses only letters, digits, '+', '/', '=' and line breaks, so it
		// contains no quote that could end the SQL literal below.
		String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
		Log.d("Base 64 ", encoded);
		String tablenames = "image_table";
		MyClass myClass = new MyClass(getApplicationContext());
		String dbname = myClass.getImageTransaction();
		String[] strArray = new String[0];
		// Stores the encoded image as one row of image_table in the database named "IMAGE",
		// through the same rawQuery path as barcode_value.
		myClass.executeSQL(dbname, "INSERT INTO " + tablenames + " ( data ) VALUES ( '" + encoded + "')", strArray);
		myClass.closeDatabase(dbname);
	}

	public class MyClass {
		/**
		 * Maps a database name to its open handle. openDatabases adds or replaces an entry,
		 * closeDatabase removes one, and createtable, droptable and executeSQL look handles up
		 * here.
		 */
		HashMap<String, SQLiteDatabase> dbmap = new HashMap<String, SQLiteDatabase>();
		/**
		 * Holds the user name, password and department short name set from the page; compressGzip
		 * checks file names against two of these.
		 */
		DataMgnt dm = new DataMgnt();

		/** Instantiate the interface and set the context */
		MyClass(Context c) {
			mContext = c;
		}

		// Static data will be declared over here

		private static final String characterEncoding = "UTF-8";
		/**
		 * Lookup tables indexed by a nibble value 0–15, used by appendHexPair.
		 */
		private final char[] kHexCharsupper = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
				'E', 'F' };
		private final char[] kHexCharslower = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
				'e', 'f' };

		/** Delete the database file */
		@JavascriptInterface
		@SuppressLint("NewApi")
		public void dropdatabase(String dbname) {
			System.out.println("dbname---- " + dbname);
			// Uses the same "<name>.db" file under the app's database directory that openDatabases
			// creates.
			File dbfile = mContext.getDatabasePath(dbname + ".db");
			// deleteDatabase also removes SQLite's journal and side files; the result only reaches
			// the console.
			boolean deleted = SQLiteDatabase.deleteDatabase(dbfile);
			System.out.println("File name database " + deleted);
		}

		Context mContext;

		@JavascriptInterface
		public void showAlert(String content) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
			alertDialog.setMessage(content);
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show();
		}

		@JavascriptInterface
		public void showNetworkAlert() {
			// Built on the activity, not mContext; Exit finishes the activity and Settings opens
			// the system settings screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle("Your Data connection is OFF");
			builder.setMessage("Turn on wifi or Turn on mobile data");
			builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setNegativeButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Settings.ACTION_SETTINGS));
				}
			});
			builder.show();
		}

		@JavascriptInterface
		public void showAlertLogout() {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
			alertDialog.setTitle("Logout");
			alertDialog.setMessage("Do you want logout ?");
			alertDialog.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			alertDialog.show();
		}

		@JavascriptInterface
		public void sharing_data(String content_to_send) {

			// Hands plain text to whichever app the user picks from the system share sheet.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, content_to_send);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		}

		@JavascriptInterface
		public void newbuild() {
			// Gives updatenewbuild the context and a fixed download address and starts it through
			// execute.
			updatenewbuild atualizaApp = new updatenewbuild();
			atualizaApp.setContext(mContext);
			atualizaApp.execute("http://203.0.113.10/appstore/downloads/update.apk");

		}

		@JavascriptInterface
		public String RAM_Memory() {
			DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
			RandomAccessFile reader;
			String last_string_value = "";
			try {
				reader = new RandomAccessFile("/proc/meminfo", "r");
				// Only the first line of /proc/meminfo is read, which holds the total memory in
				// kB.
				String load = reader.readLine();
				// Get the Number value from the string
				Pattern p = Pattern.compile("(\\d+)");
				Matcher m = p.matcher(load);
				String value = "";
				// Keeps the last run of digits on the line, so the unit text after the number does
				// not matter.
				while (m.find()) {
					value = m.group(1);
				}
				reader.close();
				double tot_Ram = Double.parseDouble(value);
				// Picks the largest unit whose value exceeds 1. For example "MemTotal: 3809892 kB"
				// gives 3809892 / 1048576 ≈ 3.633, shown as "3.63 GB".
				double double_mb = (tot_Ram / 1024.0);
				double double_gb = (tot_Ram / (1024.0 * 1024.0));
				double double_tb = (tot_Ram / (1024.0 * 1024.0 * 1024.0));
				if (double_tb > 1) {
					last_string_value = twoDecimalForm.format(double_tb).concat(" TB");
					return last_string_value;
				} else if (double_gb > 1) {
					last_string_value = twoDecimalForm.format(double_gb).concat(" GB");
					return last_string_value;
				} else if (double_mb > 1) {
					last_string_value = twoDecimalForm.format(double_mb).concat(" MB");
					return last_string_value;
				} else {
					last_string_value = twoDecimalForm.format(tot_Ram).concat(" KB");
					return last_string_value;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached only when reading the file fails, giving an empty string.
			return last_string_value;
		}

		@JavascriptInterface
		public String Internal_Memory() {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			// Block counts and size are held in long before multiplying, so large partitions do
			// not overflow int arithmetic.
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return Formatter.formatFileSize(mContext, availableBlocks * blockSize);
		}

		@JavascriptInterface
		public String External_Memory() {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			long blockSize = stat.getBlockSize();
			// getFreeBlocks counts blocks reserved for the system too, so this figure can be
			// larger than Internal_Memory's available-blocks figure would be for the same
			// partition.
			long free = stat.getFreeBlocks() * blockSize;
			return Formatter.formatFileSize(mContext, free);
		}

		@JavascriptInterface
		public void exit_app() {
			// finish() ends the activity, then System.exit ends the whole process at once,
			// skipping further lifecycle callbacks.
			finish();
			System.exit(0);
		}

		@JavascriptInterface
		public void load_perivious_page() {
			// Calls the activity's onBackPressed directly, so the history and logout handling in
			// onKeyDown is not involved.
			onBackPressed();
		}

		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void progress_loader_start(String title, String content) {
			// Kept in the activity field so progress_loader_stop can dismiss it; the dialog is
			// indeterminate.
			progressDialog = ProgressDialog.show(MainActivity.this, title, content, true);

		}

		@JavascriptInterface
		public void progress_loader_stop() {
			// Must follow a progress_loader_start, because the field is null until the first
			// start.
			progressDialog.dismiss();
		}

		@JavascriptInterface
		public double getlatitude() {
			// A new GPSTracker is built on every call. When location is unavailable the settings
			// prompt is shown, and whatever getLatitude reports is still returned.
			GPSTracker gps = new GPSTracker(mContext);
			double latitude = 0;
			boolean canloc = gps.canGetLocation;
			Log.v("gps--", Boolean.toString(canloc));
			// check if GPS enabled
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
				latitude = gps.getLatitude();
			}
			return latitude;
		}

		@JavascriptInterface
		public double getlongitude() {
			GPSTracker gps = new GPSTracker(mContext);
			double longitude = 0;
			boolean canloc = gps.canGetLocation;
			Log.v("gps--", Boolean.toString(canloc));
			// check if GPS enabled
			if (gps.canGetLocation()) {
				// Unlike getlatitude, this method and getaccuracy never show the settings prompt.
				longitude = gps.getLongitude();
			} else {
				// can't get location
				// GPS or Network is not enabled
				longitude = gps.getLongitude();
			}
			return longitude;
		}

		@JavascriptInterface
		public double getaccuracy() {
			GPSTracker gps = new GPSTracker(mContext);
			double accuracy = 0;
			boolean canloc = gps.canGetLocation;
			Log.v("gps--", Boolean.toString(canloc));
			// check if GPS enabled
			if (gps.canGetLocation()) {
				accuracy = gps.getaccuracy();
			} else {
				// can't get location
				// GPS or Network is not enabled
				accuracy = gps.getaccuracy();
			}
			return accuracy;
		}

		@JavascriptInterface
		public boolean isNetworkConnected() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// True whenever an active network exists, even if it is not yet connected.
			return cm.getActiveNetworkInfo() != null;
		}

		@JavascriptInterface
		public void choosePhoto() {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Starts only when some app can take the picture; the thumbnail then comes back in
			// onActivityResult.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
			}
		}

		@JavascriptInterface
		public void openDatabases(String dbname, String password) {
			// The password argument is never used; the file is "<dbname>.db" in the app's database
			// directory, and its parent directory is created if needed.
			File dbfile = mContext.getDatabasePath(dbname + ".db");
			if (!dbfile.exists()) {
				dbfile.getParentFile().mkdirs();
			}
			Log.v("info", "Open sqlite db: " + dbfile.getAbsolutePath());
			SQLiteDatabase mydb = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			// Only one handle per name stays in the map; a handle replaced for the same name is
			// closed so it is not left open.
			SQLiteDatabase previous = dbmap.put(dbname, mydb);
			if (previous != null)
				previous.close();
		}

		/** Close the database */
		@JavascriptInterface
		public void closeDatabase(String dbName) {
			// Unknown or already closed names are ignored.
			SQLiteDatabase mydb = dbmap.get(dbName);
			if (mydb != null) {
				System.out.println(dbName + " Db is closed");
				mydb.close();
				dbmap.remove(dbName);
			}
		}

		@JavascriptInterface
		public void createtable(String dbname, String createtablequery) {
			// Needs a handle opened earlier on this same instance; a failure, including a missing
			// handle, is printed and swallowed.
			SQLiteDatabase mydbs = dbmap.get(dbname);
			try {
				mydbs.execSQL(createtablequery);
			} catch (Exception e) {
				System.out.println("Create Table Exception : " + e);
			}
		}

		@JavascriptInterface
		public void droptable(String dbname, String droptablequery) {
			SQLiteDatabase mydbs = dbmap.get(dbname);
			try {
				mydbs.execSQL(droptablequery);
			} catch (Exception e) {
				System.out.println("Drop Table Exception : " + e);
			}
		}

		@JavascriptInterface
		public String executeSQL(String dbname, String g_query, String[] jsonparam) {

			// Every call opens the database again and replaces any handle already in the map for
			// that name.
			openDatabases(dbname, "");
			JSONObject queryResult = null;
			JSONObject jsnobject;
			JSONArray[] jsonparams = null;
			// The strings are packed into one JSONArray. Each value is a String or null, so the
			// bind loops below end in bindString or bindNull.
			if (jsonparam != null && jsonparam.length != 0) {
				jsonparams = new JSONArray[1];
				try {
					JSONArray jsonarray = new JSONArray();
					for (int ii = 0; ii < jsonparam.length; ii++)
						jsonarray.put(jsonparam[ii]);
					jsnobject = new JSONObject();
					jsnobject.put("params", jsonarray);
					jsonparams[0] = jsonarray;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			SQLiteDatabase mydbs = dbmap.get(dbname);
			try {
				// Runs exactly once; index i is always 0 and selects the single parameter array.
				for (int i = 0; i < 1; i++) {
					boolean needRawQuery = true;
					String query = g_query;
					// Only a statement starting with lowercase-matched "insert", with no leading
					// spaces, plus parameters comes here. Values bind by position from 1. Success
					// gives {"insertId":7,"rowsAffected":1,"result":"success"} for row id 7; a
					// failed insert keeps -1, and the method returns "null".
					if (query.toLowerCase().startsWith("insert") && jsonparams != null) {
						SQLiteStatement myStatement = mydbs.compileStatement(query);
						needRawQuery = false;
						for (int j = 0; j < jsonparams[i].length(); j++) {
							if (jsonparams[i].get(j) instanceof Float || jsonparams[i].get(j) instanceof Double)
								myStatement.bindDouble(j + 1, jsonparams[i].getDouble(j));
							else if (jsonparams[i].get(j) instanceof Number)
								myStatement.bindLong(j + 1, jsonparams[i].getLong(j));
							else if (jsonparams[i].isNull(j))
								myStatement.bindNull(j + 1);
							else
								myStatement.bindString(j + 1, jsonparams[i].getString(j));
						}
						long insertId = -1;
						try {
							insertId = myStatement.executeInsert();
						} catch (SQLiteException ex) {
							ex.printStackTrace();
							Log.v("executeSqlBatch", "SQLiteDatabase.executeInsert(): Error=" + ex);
						}
						if (insertId != -1) {
							queryResult = new JSONObject();
							queryResult.put("insertId", insertId);
							queryResult.put("rowsAffected", 1);
							queryResult.put("result", "success");
						}
					}
					// INSERT END
					// UPDATE or DELETE - Android 3.0 and up
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
							&& (query.toLowerCase().startsWith("update") || query.toLowerCase().startsWith("delete"))) {
						SQLiteStatement myStatement = mydbs.compileStatement(query);
						if (jsonparams != null) {
							for (int j = 0; j < jsonparams[i].length(); j++) {
								if (jsonparams[i].get(j) instanceof Float || jsonparams[i].get(j) instanceof Double)
									myStatement.bindDouble(j + 1, jsonparams[i].getDouble(j));
								else if (jsonparams[i].get(j) instanceof Number)
									myStatement.bindLong(j + 1, jsonparams[i].getLong(j));
								else if (jsonparams[i].isNull(j))
									myStatement.bindNull(j + 1);
								else
									myStatement.bindString(j + 1, jsonparams[i].getString(j));
							}
						}

						int rowsAffected = -1;
						try {
							rowsAffected = myStatement.executeUpdateDelete();
							needRawQuery = false; // SQLiteStatement
							// executes Update/Delete success
						} catch (SQLiteException ex) {
							ex.printStackTrace();
							Log.v("executeSqlBatch", "SQLiteStatement.executeUpdateDelete(): Error=" + ex);
							// Cleared on failure too, so a failed update or delete is not run a
							// second time through rawQuery.
							needRawQuery = false;
						} catch (Exception ex) {
						}
						if (rowsAffected != -1) {
							queryResult = new JSONObject();
							queryResult.put("rowsAffected", rowsAffected);
						}
					} // UPDATE/DELETE end
					// Everything else runs here: SELECT, DDL and inserts without parameters. Null
					// parameters become "", and rows are shaped by getRowsResultFromQuery.
					if (needRawQuery) {
						String[] params = null;
						if (jsonparams != null) {
							params = new String[jsonparams[i].length()];
							for (int j = 0; j < jsonparams[i].length(); j++) {
								if (jsonparams[i].isNull(j))
									params[j] = "";
								else
									params[j] = jsonparams[i].getString(j);
							}
						}
						Cursor myCursor = mydbs.rawQuery(query, params);
						queryResult = this.getRowsResultFromQuery(myCursor);
						myCursor.close();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure returns whatever result was built so far; a null result becomes the
				// text "null".
				return String.valueOf(queryResult);
			}

			return String.valueOf(queryResult);
		}

		@SuppressLint("NewApi")
		private JSONObject getRowsResultFromQuery(Cursor cur) {
			JSONObject rowsResult = new JSONObject();

			if (cur.moveToFirst()) {
				JSONArray rowsArrayResult = new JSONArray();
				JSONObject row;
				String key;
				int colCount = cur.getColumnCount();
				do {
					row = new JSONObject();
					try {
						for (int i = 0; i < colCount; ++i) {
							key = cur.getColumnName(i);

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								try {
									// Integers become long, floats double, blobs a Base64 string
									// and NULL JSONObject.NULL. If reading the type fails, the
									// column is read as a string instead.
									switch (cur.getType(i)) {
									case Cursor.FIELD_TYPE_NULL:
										row.put(key, JSONObject.NULL);
										break;
									case Cursor.FIELD_TYPE_INTEGER:
										row.put(key, cur.getLong(i));
										break;
									case Cursor.FIELD_TYPE_FLOAT:
										row.put(key, cur.getDouble(i));
										break;
									case Cursor.FIELD_TYPE_BLOB:
										row.put(key, new String(Base64.encode(cur.getBlob(i), Base64.DEFAULT)));
										break;
									case Cursor.FIELD_TYPE_STRING:
									default:
										row.put(key, cur.getString(i));
										break;
									}
								} catch (Exception ex) {
									row.put(key, cur.getString(i));
								}
							} else { // lower API 11
								row.put(key, cur.getString(i));
							}
						}
						rowsArrayResult.put(row);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} while (cur.moveToNext());
				try {
					rowsResult.put("rows", rowsArrayResult);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return rowsResult;
		}

		@JavascriptInterface
		public String getdevicedatetime() {
			// Patterns come from string resources; Locale.US keeps digits and names fixed whatever
			// the device locale is. getdeviceTime below uses the default locale instead.
			SimpleDateFormat sdfDateTime = new SimpleDateFormat(mContext.getString(R.string.date_format_yymmddhms),
					Locale.US);
			String newtime = sdfDateTime.format(new Date(System.currentTimeMillis()));
			return newtime;
		}

		@JavascriptInterface
		public String getdevicedatetime_ddmmyy() {
			SimpleDateFormat sdfDateTime = new SimpleDateFormat(mContext.getString(R.string.date_format_ddmmyyhms),
					Locale.US);
			String newtime = sdfDateTime.format(new Date(System.currentTimeMillis()));
			return newtime;
		}

		@JavascriptInterface
		public String getdevicedatetime_ddmmyyhm() {
			SimpleDateFormat sdfDateTime = new SimpleDateFormat(mContext.getString(R.string.date_format_ddmmyyhm),
					Locale.US);
			String newtime = sdfDateTime.format(new Date(System.currentTimeMillis()));
			return newtime;
		}

		@JavascriptInterface
		public String getdevicedate() {
			SimpleDateFormat sdf = new SimpleDateFormat(mContext.getString(R.string.date_format_yymmdd), Locale.US);
			String date = sdf.format(new Date(System.currentTimeMillis()));
			return date;
		}

		@JavascriptInterface
		public String getdeviceTime() {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat(mContext.getString(R.string.time_format_hms));
			return sdf.format(cal.getTime());
		}

		@JavascriptInterface
		public String getAppName() {
			String appName = mContext.getString(R.string.app_name);
			return appName;
		}

		@JavascriptInterface
		public String getImeiNumber() {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imeiId = "";
			try {
				// If the id is null the comparison throws, and the catch returns the text "null".
				// "unknown" becomes fifteen zeros.
				imeiId = tm.getDeviceId();
				if (imeiId.equalsIgnoreCase("unknown")) {
					imeiId = "000000000000000";
				}
			} catch (Exception e) {
				imeiId = "null";
				e.printStackTrace();
			}
			return imeiId;
		}

		@JavascriptInterface
		public String getImeiorImsiNumberTLP(String imeinoorimsi) {
			// Encrypts the given id, prefixes the device date-time with "||", and encrypts the
			// whole string again, both times keyed by the service id.
			String imeiIdorimsiId = Authencation_encrypt(imeinoorimsi);
			String generate_imei_TLP_securely = getdevicedatetime() + "||" + imeiIdorimsiId;
			return Authencation_encrypt(generate_imei_TLP_securely);

		}

		@JavascriptInterface
		public String getImsinumber() {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imsiId = "";
			try {
				// If the id is null the comparison throws, and the catch leaves the null in place,
				// so null is returned. A denied permission instead keeps the initial empty string.
				imsiId = tm.getSubscriberId();
				if (imsiId.equalsIgnoreCase("unknown")) {
					imsiId = "000000000000000";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imsiId;

		}

		@JavascriptInterface
		public String mobmanufac() {
			String Manufact = Build.MANUFACTURER;
			return Manufact;

		}

		@JavascriptInterface
		public String mobmodel() {
			String Model = Build.MODEL;
			return Model;

		}

		@JavascriptInterface
		public String mobversion() {
			String version = Build.VERSION.RELEASE;
			return version;

		}

		@JavascriptInterface
		public String getservice_url() {
			String service_url = "";
			// Below API 14 this and the other URL getters pick the lower_* resource variants.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				service_url = mContext.getString(R.string.lower_service_url);
			} else {
				service_url = mContext.getString(R.string.service_url);
			}
			return service_url;

		}

		@JavascriptInterface
		public String getsecondary_service_url() {
			String secondary_service_url = "";
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				secondary_service_url = mContext.getString(R.string.lower_secondary_service_url);
			} else {
				secondary_service_url = mContext.getString(R.string.secondary_service_url);
			}
			return secondary_service_url;

		}

		@JavascriptInterface
		public String getservice_id() {

			String service_id = getServiceId();
			return service_id;

		}

		@JavascriptInterface
		public String getservice_username() {

			String service_username = mContext.getString(R.string.service_uname);
			return service_username;

		}

		@JavascriptInterface
		public String getservice_passwd() {

			String service_passwd = mContext.getString(R.string.service_pword);
			return service_passwd;

		}

		@JavascriptInterface
		public String geolocationservice() {
			String geoservice_url = mContext.getString(R.string.geo_url);
			return geoservice_url;

		}

		@JavascriptInterface
		public String geoservice_parameter() {
			// Joins the two resource values with "|".
			String geo_param = mContext.getString(R.string.geo_para1) + "|" + mContext.getString(R.string.geo_para2);
			return geo_param;

		}

		@JavascriptInterface
		public String getandroidversion() {

			String androidversion = mContext.getString(R.string.build_number);
			return androidversion;

		}

		@JavascriptInterface
		public String sdp_log_details() {
			String log_url = "";
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				log_url = mContext.getString(R.string.lower_log_url);
			} else {
				log_url = mContext.getString(R.string.log_url);
			}
			return log_url;

		}

		@JavascriptInterface
		public String dr_sdp_log_details() {
			String dr_log_url = "";
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				dr_log_url = mContext.getString(R.string.lower_dr_log_url);
			} else {
				dr_log_url = mContext.getString(R.string.dr_log_url);
			}
			return dr_log_url;

		}

		@JavascriptInterface
		public String sdp_feedback_details() {
			String feedback_url = "";
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				feedback_url = mContext.getString(R.string.lower_feedback_url);
			} else {
				feedback_url = mContext.getString(R.string.feedback_url);
			}
			return feedback_url;

		}

		@JavascriptInterface
		public String sdp_logservice_username() {
			String service_username = mContext.getString(R.string.log_uname);
			return service_username;

		}

		@JavascriptInterface
		public String sdp_loservice_passwd() {
			String service_passwd = mContext.getString(R.string.log_pword);
			return service_passwd;

		}

		@JavascriptInterface
		public String decrypt(String encryptedText) throws KeyException, GeneralSecurityException,
				InvalidAlgorithmParameterException, IllegalBlockSizeException,
				BadPaddingException, IOException {
			// AES key, also used as the IV
			String key = "AES_KEY_PLACEHOLDER";
			// Base64 decoding comes before AES; the plaintext charset name is read from a string
			// resource.
			byte[] cipheredBytes = Base64.decode(encryptedText, Base64.DEFAULT);
			// Decrypt bytes using AES 128 encryption.
			byte[] keyBytes = getKeyBytes(key);
			return new String(decrypt(cipheredBytes, keyBytes, keyBytes),
					mContext.getString(R.string.characterEncoding));
		}

		@JavascriptInterface
		private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException {
			// Copies at most 16 UTF-8 bytes into a zero-filled 16-byte array, so a shorter key is
			// padded with zeros and a 20-byte key keeps only its first 16 bytes.
			byte[] keyBytes = new byte[16];
			byte[] parameterKeyBytes = key.getBytes(characterEncoding);
			System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
			return keyBytes;
		}

		@JavascriptInterface
		public byte[] decrypt(byte[] cipherText, final byte[] key, final byte[] initialVector)
				throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
				InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
			// Transformation and algorithm names come from string resources; a wrong key or
			// padding surfaces as BadPaddingException thrown to the caller.
			Cipher cipher = Cipher.getInstance(mContext.getString(R.string.cipherTransformation));
			SecretKeySpec secretKeySpec = new SecretKeySpec(key, mContext.getString(R.string.aesEncryptionAlgorithm));
			IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
			return cipher.doFinal(cipherText);
		}

		@JavascriptInterface
		public String authent_token() {
			// IMEI and date joined by '|', sent as plain text.
			return getImeiNumber() + '|' + getdevicedate();

		}

		@JavascriptInterface
		public String new_decrypt(String Message) {

			String key = getServiceId();
			String return_decrypt = commonDecrypt(key, Message);
			return return_decrypt;
		}

		@JavascriptInterface
		public String Authencation_hash_encrypt(String strInput) {
			String key = getServiceId();
			// The token is IMEI|input|random number, for example "<imei>|abc|4821", encrypted with
			// the service-id key.
			String gettoken = getImeiNumber() + '|' + strInput + '|'
					+ String.valueOf(generateRandomNumber(mContext.getString(R.string.MIN_VALUE),
							mContext.getString(R.string.MAX_VALUE)));
			String return_en = commonEncrypt(key, gettoken);
			return return_en;
		}

		@JavascriptInterface
		public String Authencation_encrypt(String strInput) {

			String key = getServiceId();

			String return_en = commonEncrypt(key, strInput);
			return return_en;
		}

		@JavascriptInterface
		public String Authentication_hash_decrypt(String strInput) {
			String key = getServiceId();
			String return_decrypt = commonDecrypt(key, strInput);
			return return_decrypt;
		}

		@JavascriptInterface
		public String encryptValue(String encptKey, String strInput) {
			return commonEncrypt(encptKey, strInput);
		}

		@JavascriptInterface
		public String decryptValue(String decryptKey, String strInput) {
			return commonDecrypt(decryptKey, strInput);
		}

		String commonEncrypt(String encptKey, String strInput) {
			// A new Crypto is built on each call. Any exception yields the four-letter text "null"
			// instead of throwing, and commonDecrypt does the same.
			Crypto crypto = new Crypto(encptKey);
			String strOutputvalue = "null";
			try {
				strOutputvalue = crypto.encrypt(strInput);
			} catch (Exception e) {
			}
			return strOutputvalue;
		}

		String commonDecrypt(String decrptKey, String strInput) {
			Crypto crypto = new Crypto(decrptKey);
			String strOutputvalue = "null";
			try {
				strOutputvalue = crypto.decrypt(strInput);
			} catch (Exception e) {
			}
			return strOutputvalue;
		}

		/**
		 * The unchecked cast is erased at runtime, so the original Throwable propagates unchanged
		 * and checked exceptions pass without being declared or wrapped.
		 */
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

		@JavascriptInterface
		public String encrypt_hash(String md5encrypt, String casetype) throws NoSuchAlgorithmException {
			String encryptpassword = getEncodedPassword(md5encrypt, casetype);
			return encryptpassword;
		}

		@JavascriptInterface
		public String SecondLevelEncryption(String firstlevelpassword) {

			String secondlevelenc = Authencation_encrypt(getdevicedatetime() + "||" + firstlevelpassword);
			return secondlevelenc;
		}

		@JavascriptInterface
		public String getIpAddresswifi() {
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiManager.getConnectionInfo();
			String ipString = "No IP Available";
			try {
				int localipAddress = wifiInf.getIpAddress();
				ipString = String.format("%d.%d.%d.%d", (localipAddress & 0xff), (localipAddress >> 8 & 0xff),
						(localipAddress >> 16 & 0xff), (localipAddress >> 24 & 0xff));
			} catch (Exception e) {
			}
			return ipString;
		}

		@JavascriptInterface
		public String getIpAddress() {
			ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			String ipaddress = "";
			// Checks availability, not connection. Over mobile the last non-loopback address of
			// the last interface wins, which may be IPv6, and an empty result becomes "No IP
			// Available".
			if (wifi.isAvailable()) {
				ipaddress = getIpAddresswifi();
			} else if (mobile.isAvailable()) {
				try {
					Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
					while (en.hasMoreElements()) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								ipaddress = inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException ex) {
					ipaddress = "No IP Available";
				}
			}
			if (ipaddress.length() == 0) {
				ipaddress = "No IP Available";
			}
			return ipaddress;
		}

		@JavascriptInterface
		public String compressGzip(String source_filepath) throws IOException {
			String compressedStatus = mContext.getString(R.string.compression_status_fail);
			try {
				if (!"".equals(source_filepath) && source_filepath != null) {
					String filetype = getMimeType(source_filepath);
					// Continues only for a non-empty path whose extension has no known MIME type,
					// because getMimeType then returns the failure marker held in
					// compressedStatus.
					if (filetype.equals(compressedStatus)) {
						// Splits on every '.', so a dot anywhere in a directory name changes the
						// parts. For "/sdcard/x/abc_1234.DEPT" the last part "DEPT" must equal the
						// stored department short name.
						StringTokenizer st = new StringTokenizer(source_filepath, ".");
						List<String> filename_split = new ArrayList<String>();
						while (st.hasMoreTokens()) {
							filename_split.add(st.nextToken());
						}
						if (filename_split.get(filename_split.size() - 1).equalsIgnoreCase(getDeptShortName())) {
							st = new StringTokenizer(filename_split.get(filename_split.size() - 2), "/");
							filename_split = new ArrayList<String>();
							while (st.hasMoreTokens()) {
								filename_split.add(st.nextToken());
							}
							// "/sdcard/x/abc_1234" is reduced to its last path part "abc_1234" and
							// then split on '_' into "abc" and "1234".
							st = new StringTokenizer(filename_split.get(filename_split.size() - 1), "_");
							filename_split = new ArrayList<String>();
							while (st.hasMoreTokens()) {
								filename_split.add(st.nextToken());
							}
							String temp_serviceid = getServiceId();
							// The first part, once encrypted, must equal the stored user name
							// value, and the second must equal the last four characters of the
							// service id.
							if (Authencation_encrypt(filename_split.get(0)).equalsIgnoreCase(getkeyCre())) {
								if (filename_split.get(1).equalsIgnoreCase(temp_serviceid.substring(temp_serviceid
										.length() - 4))) {
									// Writes "<source>.gz" next to the source in 1024-byte chunks.
									// The source is then deleted, and success is reported even
									// when that delete fails.
									String destinaton_zip_filepath = source_filepath + ".gz";
									GZIPOutputStream gzos = null;
									FileInputStream in = null;

									try {
										gzos = new GZIPOutputStream(new FileOutputStream(destinaton_zip_filepath));
										byte[] buffer = new byte[1024];

										if (getMimeType(source_filepath).equals(compressedStatus)) {

											in = new FileInputStream(source_filepath);

											int len;
											while ((len = in.read(buffer)) > 0) {
												gzos.write(buffer, 0, len);
											}
											if (getMimeType(source_filepath).equals(compressedStatus)) {
												File file = new File(source_filepath);

												if (file.delete()) {
													System.out.println(file.getName() + " is deleted!");
												} else {
													System.out.println("Delete operation is failed.");
												}
												compressedStatus = mContext.getString(R.string.compression_status_success);
											}

										}
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										if (in != null) {
											in.close();
										}
										if (gzos != null) {
											// finish() writes the gzip trailer before the stream
											// closes.
											gzos.finish();
											gzos.close();
										}
									}
								}
							}
						}
					}
				}
			} catch (Throwable th) {
				rethrow(th);
			}
			return compressedStatus;
		}

		@JavascriptInterface
		public String generateRandomValue() {
			int randomNumber = generateRandomNumber(mContext.getString(R.string.MIN_VALUE),
					mContext.getString(R.string.MAX_VALUE));
			String randomValue = String.valueOf(randomNumber) + "|" + getdevicedatetime();
			String skey = getServiceId();
			return commonEncrypt(skey, randomValue);
		}

		int generateRandomNumber(String min, String max) {
			Random ran = new SecureRandom();
			// nextInt(max - min) + min gives values from min to max - 1; for example min 1000 and
			// max 10000 give 1000–9999. max must exceed min, or nextInt throws.
			int random = ran.nextInt(Integer.parseInt(max) - Integer.parseInt(min)) + Integer.parseInt(min);
			return random;
		}

		String getServiceId() {
			String service_id = mContext.getString(R.string.service_id);
			return service_id;
		}

		public String getEncodedPassword(String clearTextPassword, String caseType) throws NoSuchAlgorithmException {
			MessageDigest md = MessageDigest.getInstance(mContext.getString(R.string.MD5));
			// String.getBytes uses the platform default charset, which is UTF-8 on Android.
			md.update(clearTextPassword.getBytes());
			byte[] bytePasswd = md.digest();
			return bufferToHex(bytePasswd, 0, bytePasswd.length, caseType);
		}

		public String bufferToHex(byte[] buffer, int startOffset, int length, String caseType) {
			StringBuffer hexString = new StringBuffer(2 * length);
			// endOffset is exclusive; each byte adds two characters, so a 16-byte digest gives 32
			// characters.
			int endOffset = startOffset + length;
			for (int i = startOffset; i < endOffset; i++) {
				appendHexPair(buffer[i], hexString, caseType);
			}
			return hexString.toString();
		}

		public void appendHexPair(byte b, StringBuffer hexString, String caseType) {
			// Masking first removes the sign extension of a negative byte; -1 (0xFF) gives nibbles
			// 15 and 15, which is "FF".
			char highNibble = kHexCharsupper[(b & 0xF0) >> 4];
			char lowNibble = kHexCharsupper[b & 0x0F];
			// Only "lower", in any letter case, switches to lowercase; any other caseType keeps
			// uppercase.
			if (caseType.equalsIgnoreCase("lower")) {
				highNibble = kHexCharslower[(b & 0xF0) >> 4];
				lowNibble = kHexCharslower[b & 0x0F];
			} else if (caseType.equalsIgnoreCase("lower")) {
				highNibble = kHexCharsupper[(b & 0xF0) >> 4];
				lowNibble = kHexCharsupper[b & 0x0F];
			}
			hexString.append(highNibble);
			hexString.append(lowNibble);
		}

		/**
		 * These fixed keys are the transaction types that getDBName and getTBLName accept, and
		 * several also name databases directly.
		 */
		@JavascriptInterface
		public String getUploadTransaction() {
			String trans = "UPLOAD";
			return trans;
		}

		@JavascriptInterface
		public String getImageTransaction() {
			String trans = "IMAGE";
			return trans;
		}

		@JavascriptInterface
		public String getBarcodeTransaction() {
			String trans = "BARCODE";
			return trans;
		}

		@JavascriptInterface
		public String getLoginTransaction() {
			String trans = "LOGIN";
			return trans;
		}

		@JavascriptInterface
		public String getmasterTransaction() {
			String trans = "MASTER";
			return trans;
		}

		@JavascriptInterface
		public String getAppTransaction() {
			String trans = "APPXML";
			return trans;

		}

		@JavascriptInterface
		public String getMasterStatusTransaction() {
			String trans = "MSTATUS";
			return trans;
		}

		@JavascriptInterface
		public String getDBName(String trancsactionType) {
			String dbname = "";
			// Both MASTER and LOGIN map to the login database. Any other key, including IMAGE,
			// BARCODE and MSTATUS, gives "", and a null key throws in the string switch.
			switch (trancsactionType) {
			case "MASTER":
				dbname = mContext.getString(R.string.DB_LOGIN);
				break;
			case "UPLOAD":
				dbname = mContext.getString(R.string.DB_TRANSACTION);
				break;
			case "LOGIN":
				dbname = mContext.getString(R.string.DB_LOGIN);
				break;
			case "APPXML":
				dbname = mContext.getString(R.string.DB_APPXML);
				break;
			}
			return dbname;
		}

		@JavascriptInterface
		public String getTBLName(String trancsactionType) {
			String tblname = "";
			switch (trancsactionType) {
			case "MASTER":
				tblname = mContext.getString(R.string.TBL_LOGIN);
				break;
			case "UPLOAD":
				tblname = mContext.getString(R.string.TBL_TRANSACTION);
				break;
			case "LOGIN":
				tblname = mContext.getString(R.string.TBL_LOGIN);
				break;
			case "APPXML":
				tblname = mContext.getString(R.string.TBL_APPXML);
				break;
			case "MSTATUS":
				tblname = mContext.getString(R.string.TBL_MST_STATUS);
				break;
			}
			return tblname;

		}

		@JavascriptInterface
		public void setuname(String keyvalue) {
			// Values set here live only in this instance's DataMgnt, so a different MyClass does
			// not see them.
			dm.setUname(keyvalue);
		}

		@JavascriptInterface
		public void setpwd(String keyvalue) {
			dm.setPassword(keyvalue);
		}

		@JavascriptInterface
		public String getkeyCre() {
			return dm.getUname();
		}

		@JavascriptInterface
		public String getCrekey() {
			return dm.getPassword();
		}

		@JavascriptInterface
		public void setDeptShortName(String keyvalue) {
			dm.setDeptShortName(keyvalue);
		}

		@JavascriptInterface
		public String getDeptShortName() {
			return dm.getDeptShortName();
		}

		public String getMimeType(String url) {
			String type = mContext.getString(R.string.compression_status_fail);
			// getFileExtensionFromUrl returns "" when there is no extension, and the lookup of ""
			// gives null, so the failure marker is returned.
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			if (extension != null) {
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				type = mime.getMimeTypeFromExtension(extension);
				if (type == null) {
					type = mContext.getString(R.string.compression_status_fail);
				}
			}
			return type;
		}

		@JavascriptInterface
		public boolean createFloderName(String folder_name) {
			boolean status = false;
			// Create external directory
			File base = Environment.getExternalStorageDirectory();
			File root = new File(base, folder_name);
			try {
				// Names that resolve outside external storage, such as "../x", are refused and
				// return false.
				if (!isInsideFolder(base, root)) {
					return status;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return status;
			}
			System.out.println("Create floder " + root);
			// Create Folders
			if (!root.exists()) {
				root.mkdirs();
				status = true;
				System.out.println("Create floder is created");
			}
			return status;
		}

		@JavascriptInterface
		public String writeFile(String folder_name, String file_name, String write_to_file) {
			String filePath = null;

			try {
				// Create external directory folder and file name
				File base = Environment.getExternalStorageDirectory();
				File root = new File(base, folder_name);
				File filepath = new File(root, file_name);
				// Both the folder and the file must resolve inside their parents, which blocks
				// ".." and symlink escapes.
				if (!isInsideFolder(base, root) || !isInsideFolder(root, filepath)) {
					throw new IOException("Invalid file path: " + file_name);
				}
				String filepath_string = filepath.getAbsolutePath();
				// Returns the absolute parent directory of the written file; for example folder
				// "logs" and file "a.txt" give "<external>/logs", and any failure gives null.
				filePath = filepath_string.substring(0, filepath_string.lastIndexOf(File.separator));
				// FileWriter replaces any existing content, and try-with-resources closes the
				// writer even when writing fails.
				try (FileWriter writer = new FileWriter(filepath)) {
					writer.append(write_to_file);
					writer.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
				filePath = null;
			}
			return filePath;
		}

		private boolean isInsideFolder(File base, File target) throws IOException {
			// Canonical paths resolve ".." and symlinks before comparing.
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// The trailing separator stops "/sdcard/ab" from counting as inside "/sdcard/a".
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		}

		@JavascriptInterface
		public void QR() {
			Intent intent = new Intent(ACTION_SCAN);
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			// Request code 0 routes the scan result to barcode_value in onActivityResult.
			startActivityForResult(intent, 0);

		}
	}
}
