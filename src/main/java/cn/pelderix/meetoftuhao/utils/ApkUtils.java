/*
 * Static helpers for a package that is installed, opened, downloaded or installed from a file,
 * each with a thin alias (isAppInstalled, openApp, saveActivated and so on) that only forwards.
 * Install checks ask the PackageManager, opening uses the package's launch intent and downloads
 * are queued with the system DownloadManager. The recorded states are boolean flags in Prefs whose
 * key is a fixed prefix plus the package name. The class keeps no state of its own.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import frame.util.Prefs;

import java.io.File;

/**
 * The apps that adverts offer: installed or not, open, install, download, and the states saved
 * for them.
 */
public class ApkUtils {

	/**
	 * Relies on getPackageInfo throwing NameNotFoundException for a package that is not installed;
	 * flag 0 asks for no extra detail.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	/** Opens the app through its launch intent, when it has one. */
	public static void launch(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launcher activity gives null, and then nothing is opened and no error
		// is raised.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static void openApp(Context context, String packageName) {
		launch(context, packageName);
	}

	/** Saves that the app was opened (activated) from an advert. */
	public static void recordLaunch(String packageName) {
		// Key example: prefix "apk_activated_" followed by the package name, so each package has
		// its own flag.
		Prefs.put("apk_activated_" + packageName, true);
	}

	public static void saveActivated(String packageName) {
		recordLaunch(packageName);
	}

	/** Saves that the app's package was downloaded or installed from an advert. */
	public static void recordDownload(String packageName) {
		Prefs.put("apk_downloaded_" + packageName, true);
	}

	public static void saveDownloaded(String packageName) {
		recordDownload(packageName);
	}

	public static boolean isFileExists(File file) {
		// A null file counts as missing rather than throwing.
		return file != null && file.exists();
	}

	/** True when the file at path is a whole package the system can read. */
	public static boolean isApkValid(Context context, String path) {
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package, so a
		// partly written file fails this check.
		return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}

	public static boolean isApkComplete(Context context, String path) {
		return isApkValid(context, path);
	}

	public static void install(Context context, Uri apkUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start from a context that is not an activity, such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApk(Context context, Uri apkUri) {
		install(context, apkUri);
	}

	/** Downloads url to the public downloads folder as fileName through the DownloadManager. */
	public static void download(Context context, String url, String fileName) {
		// DownloadManager.Request accepts only http and https uris and throws
		// IllegalArgumentException for any other scheme.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		// The notification shows while the download runs and stays after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	public static void downloadApk(Context context, String url, String fileName) {
		download(context, url, fileName);
	}
}
