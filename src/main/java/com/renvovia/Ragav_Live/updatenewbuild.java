/*
 * Runs as an AsyncTask. doInBackground streams the body of the first URL argument into
 * download/update.apk on external storage, away from the main thread. onPostExecute then runs on
 * the main thread and fires an ACTION_VIEW intent with the package-archive type, so the system
 * installer opens that file. setContext must be called before execute, because onPostExecute
 * starts the activity through that context. Any failure is logged and yields null, which skips the
 * install step.
 */
package com.renvovia.Ragav_Live;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the new build to external storage, then opens the package installer on it. */
public class updatenewbuild extends AsyncTask<String, Void, File> {
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected File doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			connection.setRequestMethod("GET");
			File folder = new File(Environment.getExternalStorageDirectory(), "download");
			// The mkdirs result is ignored; if the folder cannot be made, opening the output
			// stream fails and ends in the catch.
			folder.mkdirs();
			File outputFile = new File(folder, "update.apk");
			// Both streams close even when a read fails midway; a partly written file is left on
			// disk, but null is returned.
			try (InputStream is = connection.getInputStream(); FileOutputStream fos = new FileOutputStream(outputFile)) {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			}
			return outputFile;
		} catch (Exception e) {
			Log.e("UpdateAPP", "Update error! " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(File outputFile) {
		if (outputFile != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(outputFile), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
