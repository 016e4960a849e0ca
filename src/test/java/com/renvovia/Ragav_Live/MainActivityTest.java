/*
 * Robolectric drives a launched MainActivity through the object it registers on its WebView. Every
 * test starts from a fresh activity and that same bridge instance. Results are read back from
 * shadows: started intents, dialogs, toasts, WebView history and stubbed system services. Dialog
 * buttons and work posted back to the main thread only take effect after the main looper is
 * drained, which is why idle and click exist. Several tests first stage state, such as providers,
 * telephony ids, StatFs figures or a loopback HTTP server, and then make the bridge call.
 */
package com.renvovia.Ragav_Live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Each job of MainActivity and its bridge "security", called as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private WebView webView;
	private MainActivity.MyClass bridge;

	@Before
	public void launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before launch so that calls needing location, storage, camera or phone state are
		// not refused by a permission check.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start, resume and visible, so the WebView and
		// its bridge already exist.
		activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		webView = activity.findViewById(R.id.webview);
		// Fetched from the WebView's shadow rather than built, so each call reaches the instance
		// the page would use; it is null if nothing was registered under that name.
		bridge = (MainActivity.MyClass) shadowOf(webView).getJavascriptInterface("security");
	}

	/**
	 * Runs everything queued on the main looper, so click handlers and results posted from
	 * background threads land before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * which is one of the DialogInterface.BUTTON_ constants; the looper is drained after the click
	 * so the handler's effects can be checked.
	 */
	private static void click(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		idle();
	}

	/**
	 * Returns the "rows" array of the JSON reply to an unbound query. It throws when the reply has
	 * no rows, such as "{}" for an empty result or "null" after an error.
	 */
	private JSONArray rows(String db, String query) throws Exception {
		return new JSONObject(bridge.executeSQL(db, query, null)).getJSONArray("rows");
	}

	@Test
	public void launchLoadsIndexPageWithBridge() {
		assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
		assertNotNull(bridge);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// In-app asset pages stay in the WebView (false); an outside URL is handed off (true) as a
		// started activity carrying that URL.
		assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/www/Menu.html"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
		assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backKeyLogsOutOnMenuGoesBackElsewhereAndFinishesWithoutHistory() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Two history entries make going back possible, so the first press steps back one page
		// instead of finishing.
		shadowOf(webView).pushEntryToHistory("file:///android_asset/www/index.html");
		shadowOf(webView).pushEntryToHistory("file:///android_asset/www/Other.html");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// On the menu page the same key asks to log out instead, and confirming finishes the
		// activity.
		webView.loadUrl("file:///android_asset/www/Menu.html");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want logout ?", shadowOf(logout).getMessage());
		click(logout, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// A fresh activity has an empty history, so one back press finishes it.
		MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
		fresh.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(fresh.isFinishing());
	}

	@Test
	public void qrScanResultIsStoredAndCancelShowsToast() throws Exception {
		bridge.QR();
		IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		// Request code 0 is the one the activity's result handling must match when the scan result
		// is delivered by hand below.
		assertEquals(0, scan.requestCode);
		// The BARCODE database and barcode_table have to exist before the result arrives, because
		// the scanned text is written there.
		bridge.openDatabases("BARCODE", "");
		bridge.createtable("BARCODE", "CREATE TABLE barcode_table (data TEXT)");
		// The apostrophe checks that the text reaches the table unchanged and does not break the
		// insert.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "it's 42"));
		assertEquals("it's 42", rows("BARCODE", "SELECT data FROM barcode_table").getJSONObject(0).getString("data"));

		// A cancelled scan with no data stores nothing and shows a retry toast.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Content:Please Try Again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoIsStoredAsBase64Png() throws Exception {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "camera.Capture";
		// Registering a fake camera app gives ACTION_IMAGE_CAPTURE something to resolve to before
		// choosePhoto starts it.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		bridge.choosePhoto();
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(MainActivity.REQUEST_IMAGE_CAPTURE, capture.requestCode);

		bridge.openDatabases("IMAGE", "");
		bridge.createtable("IMAGE", "CREATE TABLE image_table (data TEXT)");
		Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// The 2x2 bitmap in the "data" extra plays the thumbnail a camera returns.
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		byte[] png = Base64.decode(rows("IMAGE", "SELECT data FROM image_table").getJSONObject(0).getString("data"), 0);
		// A PNG file's bytes 1 to 3 spell PNG, so this proves the stored text is Base64 of
		// PNG-encoded data.
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
	}

	@Test
	public void dialogsAndToasts() {
		bridge.showAlert("Saved");
		assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		bridge.showNetworkAlert();
		// The network alert's negative button is the one that opens the system settings screen.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		bridge.showToast("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());

		bridge.progress_loader_start("Wait", "Loading");
		// The progress dialog is read back as the latest dialog so the same object can be checked
		// before and after progress_loader_stop.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		bridge.progress_loader_stop();
		assertFalse(progress.isShowing());

		bridge.showAlertLogout();
		// Confirming the logout alert finishes the activity, just like the back key on the menu
		// page.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharingSendsPlainText() {
		bridge.sharing_data("Report 7");
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Report 7", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void memoryFacts() throws Exception {
		String ram = bridge.RAM_Memory();
		// Robolectric reads the host's /proc/meminfo, so the expected figure comes from the same
		// first (total) line, in kB.
		String first = new String(Files.readAllBytes(new File("/proc/meminfo").toPath())).split("\n")[0];
		double kb = Double.parseDouble(first.replaceAll("\\D", ""));
		assertTrue(ram, ram.matches("[\\d.]+ GB"));
		// kB divided by 1024 twice gives GB; for example, 3915332 kB is about 3.73 GB. The 0.01
		// delta allows for rounding of the printed figure.
		assertEquals(kb / (1024 * 1024), Double.parseDouble(ram.split(" ")[0]), 0.01);

		// registerStats takes total, free and available block counts. Internal memory must use the
		// data directory's available blocks (250), and external memory the external directory's
		// free blocks (400), each times the block size and formatted.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 250);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 100);
		long block = new StatFs(Environment.getDataDirectory().getPath()).getBlockSize();
		assertEquals(Formatter.formatFileSize(activity, 250 * block), bridge.Internal_Memory());
		assertEquals(Formatter.formatFileSize(activity, 400 * block), bridge.External_Memory());
	}

	@Test
	public void networkStateAndWifiAddress() throws Exception {
		// Robolectric's connectivity stub starts with an active network, so the bridge reports
		// connected until it is cleared below.
		assertTrue(bridge.isNetworkConnected());
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		((ShadowWifiInfo) shadowOf(wifi)).setInetAddress(InetAddress.getByName("192.0.2.7"));
		// getIpAddress must turn the Wi-Fi connection's address into dotted text.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("192.0.2.7", bridge.getIpAddress());

		// With no active network, the bridge reports no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(bridge.isNetworkConnected());
	}

	@Test
	public void dateAndTimeFollowTheirPatterns() {
		Date now = new Date();
		// Only the bare date is compared exactly, since a second may pass between calls; the
		// others check only the shape of each pattern.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now), bridge.getdevicedate());
		assertTrue(bridge.getdevicedatetime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(bridge.getdevicedatetime_ddmmyy().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(bridge.getdevicedatetime_ddmmyyhm().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
		assertTrue(bridge.getdeviceTime().matches("\\d\\d:\\d\\d:\\d\\d"));
		// Ties both methods to the same year-month-day order.
		assertTrue(bridge.getdevicedatetime().startsWith(bridge.getdevicedate()));
	}

	@Test
	public void deviceAndAppFacts() {
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("unknown");
		shadowOf(phone).setSubscriberId("404450123456789");
		// A device id of "unknown" is replaced by fifteen zeros, and authent_token joins that id
		// and today's date with a bar.
		assertEquals("000000000000000", bridge.getImeiNumber());
		assertEquals("404450123456789", bridge.getImsinumber());
		assertEquals("000000000000000|" + bridge.getdevicedate(), bridge.authent_token());
		shadowOf(phone).setDeviceId("356938035643809");
		assertEquals("356938035643809", bridge.getImeiNumber());
		assertEquals("Ragav Live", bridge.getAppName());
		assertEquals(activity.getString(R.string.build_number), bridge.getandroidversion());
	}

	@Test
	public void serviceSettings() {
		// The geo parameters are two string resources joined with a bar; the other getters return
		// their resources unchanged.
		assertEquals(activity.getString(R.string.geo_para1) + "|" + activity.getString(R.string.geo_para2),
				bridge.geoservice_parameter());
		assertEquals(activity.getString(R.string.service_url), bridge.getservice_url());
		assertEquals(activity.getString(R.string.secondary_service_url), bridge.getsecondary_service_url());
		assertEquals(activity.getString(R.string.log_url), bridge.sdp_log_details());
		assertEquals(activity.getString(R.string.dr_log_url), bridge.dr_sdp_log_details());
		assertEquals(activity.getString(R.string.feedback_url), bridge.sdp_feedback_details());
	}

	@Test
	public void md5HashInAskedCase() throws Exception {
		// MD5 of "abc" is the standard test vector; the second argument only sets the letter case
		// of the hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", bridge.encrypt_hash("abc", "lower"));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", bridge.encrypt_hash("abc", "upper"));
	}

	@Test
	public void transactionNamesMapToDatabaseAndTable() {
		// Each transaction name maps to a database resource and a table resource; an unknown name
		// gives an empty string for both.
		assertEquals(activity.getString(R.string.DB_LOGIN), bridge.getDBName(bridge.getmasterTransaction()));
		assertEquals(activity.getString(R.string.DB_TRANSACTION), bridge.getDBName(bridge.getUploadTransaction()));
		assertEquals(activity.getString(R.string.DB_APPXML), bridge.getDBName(bridge.getAppTransaction()));
		assertEquals(activity.getString(R.string.TBL_LOGIN), bridge.getTBLName(bridge.getLoginTransaction()));
		assertEquals(activity.getString(R.string.TBL_TRANSACTION), bridge.getTBLName(bridge.getUploadTransaction()));
		assertEquals(activity.getString(R.string.TBL_MST_STATUS), bridge.getTBLName(bridge.getMasterStatusTransaction()));
		assertEquals("", bridge.getDBName("NOSUCH"));
		assertEquals("", bridge.getTBLName("NOSUCH"));
	}

	@Test
	public void foldersAndFilesStayInExternalStorage() throws Exception {
		File base = Environment.getExternalStorageDirectory();
		assertTrue(bridge.createFloderName("reports"));
		assertTrue(new File(base, "reports").isDirectory());
		// createFloderName is true only when it creates a new directory, so repeating a name gives
		// false.
		assertFalse(bridge.createFloderName("reports"));
		// A name that climbs out of external storage with .. is refused, and nothing is created
		// outside.
		assertFalse(bridge.createFloderName("../x"));
		assertFalse(new File(base, "../x").exists());

		// writeFile returns the folder's absolute path on success, and null when the file name
		// would escape the folder.
		assertEquals(new File(base, "reports").getAbsolutePath(), bridge.writeFile("reports", "a.txt", "line"));
		assertEquals("line", new String(Files.readAllBytes(new File(base, "reports/a.txt").toPath())));
		assertNull(bridge.writeFile("reports", "../../b.txt", "line"));
	}

	@Test
	public void gzipCompressesTheUsersFileAndDeletesIt() throws Exception {
		String serviceId = activity.getString(R.string.service_id);
		// The user name is passed in encrypted form, as the page sends it, yet the expected file
		// name uses the plain ravi.
		bridge.setuname(bridge.Authencation_encrypt("ravi"));
		bridge.setDeptShortName("rdd");
		// The name is user, underscore, the last four characters of service_id, then the
		// department as extension; for example, a service_id ending 1234 gives ravi_1234.rdd.
		File file = new File(Environment.getExternalStorageDirectory(),
				"ravi_" + serviceId.substring(serviceId.length() - 4) + ".rdd");
		byte[] data = "row1\nrow2\n".getBytes("UTF-8");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		assertEquals(activity.getString(R.string.compression_status_success), bridge.compressGzip(file.getPath()));
		// On success the source is deleted and its gzip sits beside it with a .gz suffix, holding
		// the same bytes.
		assertFalse(file.exists());
		try (InputStream in = new GZIPInputStream(new FileInputStream(file.getPath() + ".gz"))) {
			assertArrayEquals(data, in.readAllBytes());
		}
		// An empty path gives the failure status instead of throwing.
		assertEquals(activity.getString(R.string.compression_status_fail), bridge.compressGzip(""));
	}

	@Test
	public void encryptionRoundTrips() throws Exception {
		String cipher = bridge.encryptValue("k3y", "hello");
		assertNotEquals("hello", cipher);
		// encryptValue and decryptValue round-trip when given the same key string.
		assertEquals("hello", bridge.decryptValue("k3y", cipher));
		assertEquals("secret", bridge.Authentication_hash_decrypt(bridge.Authencation_encrypt("secret")));
		// The one-argument decrypt undoes encryptValue under the key literal used here.
		assertEquals("hello", bridge.decrypt(bridge.encryptValue("AES_KEY_PLACEHOLDER", "hello")));
		// Text that is not cipher text gives the string "null" rather than an exception.
		assertEquals("null", bridge.decryptValue("k3y", "not cipher text"));
	}

	@Test
	public void locationAnswersTheFixOrShowsSettings() {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.97);
		fix.setLongitude(77.59);
		fix.setAccuracy(8);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The fix is staged after launch and still read, so the bridge takes its location at call
		// time.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		assertEquals(12.97, bridge.getlatitude(), 1e-9);
		assertEquals(77.59, bridge.getlongitude(), 1e-9);
		assertEquals(8, bridge.getaccuracy(), 1e-9);
		// No settings alert appears while a provider is on.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// With both providers off, latitude falls back to 0 and the location settings alert is
		// shown.
		assertEquals(0, bridge.getlatitude(), 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void newBuildIsDownloadedAndOpensInstaller() throws Exception {
		byte[] apk = "new build bytes".getBytes("UTF-8");
		// Port 0 lets the system pick a free port on the loopback interface.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/appstore/downloads/update.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		// Pointing the HTTP proxy at the local server routes the bridge's plain-HTTP download
		// there, as long as the request path matches the context above.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			bridge.newbuild();
			Intent install = null;
			// Polls for up to 200 × 50 ms = 10 s, because the download runs on a background thread
			// and the installer intent starts only once its completion runs on the idled main
			// looper.
			for (int i = 0; i < 200 && install == null; i++) {
				Thread.sleep(50);
				idle();
				install = shadowOf(activity).getNextStartedActivity();
			}
			assertNotNull(install);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file the installer intent points at must hold exactly the served bytes.
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			// Cleared even when an assertion fails, since system properties would carry into later
			// tests in the same JVM.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void localStoreRunsStatementsAndFailuresAnswer() throws Exception {
		bridge.openDatabases("STORE", "");
		bridge.createtable("STORE", "CREATE TABLE items (id INTEGER PRIMARY KEY, name TEXT, qty INTEGER, price REAL)");
		// Writes answer with insertId and rowsAffected, reads with a rows array, and a read with
		// no rows with "{}".
		JSONObject inserted = new JSONObject(
				bridge.executeSQL("STORE", "INSERT INTO items (id, name, qty) VALUES (?, ?, ?)", new String[] { "1", "pen", "3" }));
		assertEquals(1, inserted.getLong("insertId"));
		assertEquals(1, inserted.getInt("rowsAffected"));
		JSONObject row = rows("STORE", "SELECT name, qty FROM items").getJSONObject(0);
		assertEquals("pen", row.getString("name"));
		assertEquals(3, row.getInt("qty"));
		assertEquals(1, new JSONObject(bridge.executeSQL("STORE", "UPDATE items SET qty = ? WHERE name = ?",
				new String[] { "5", "pen" })).getInt("rowsAffected"));
		assertEquals(1, new JSONObject(bridge.executeSQL("STORE", "DELETE FROM items WHERE qty = ?",
				new String[] { "5" })).getInt("rowsAffected"));
		assertEquals("{}", bridge.executeSQL("STORE", "SELECT * FROM items", null));

		bridge.executeSQL("STORE", "INSERT INTO items (id, name) VALUES (?, ?)", new String[] { "2", "ink" });
		// A duplicate primary key and a missing table both answer the string "null" instead of
		// throwing.
		assertEquals("null", bridge.executeSQL("STORE", "INSERT INTO items (id, name) VALUES (?, ?)", new String[] { "2", "ink" }));
		assertEquals("null", bridge.executeSQL("STORE", "SELECT * FROM nosuch", null));

		// The handle held in dbmap before this insert is closed afterwards, so executeSQL replaced
		// it; later reads still go through the bridge.
		SQLiteDatabase before = bridge.dbmap.get("STORE");
		// 1700000000000 is beyond int range and 1.1 is fractional, so qty must come back as a long
		// and price as a double without loss.
		bridge.executeSQL("STORE", "INSERT INTO items (id, qty, price) VALUES (?, ?, ?)", new String[] { "3", "1700000000000", "1.1" });
		assertFalse(before.isOpen());
		row = rows("STORE", "SELECT qty, price FROM items WHERE id = 3").getJSONObject(0);
		assertEquals(1700000000000L, row.getLong("qty"));
		assertEquals(1.1, row.getDouble("price"), 0);

		bridge.droptable("STORE", "DROP TABLE items");
		// After the drop, reads of the table fail with "null".
		assertEquals("null", bridge.executeSQL("STORE", "SELECT * FROM items", null));
		bridge.closeDatabase("STORE");
		bridge.dropdatabase("STORE");
		// closeDatabase followed by dropdatabase removes the STORE.db file from the app's database
		// folder.
		assertFalse(activity.getDatabasePath("STORE.db").exists());
	}
}
