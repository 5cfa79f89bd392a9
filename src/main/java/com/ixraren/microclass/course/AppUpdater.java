/*
 * Drives the in-app upgrade prompts on a given Context. showUpdateDialog lists the cached version
 * name and notes in a confirm dialog whose accept button is handled by UpdateButtonListener. That
 * listener either calls showInstallDialog for an already downloaded package or starts a download
 * service. The two dialog fields are package-visible so the listeners can dismiss them, and
 * isApkValid and installApk are the check and the installer launch the listeners call back into.
 */
package com.ixraren.microclass.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;

import com.base.util.FileUtil;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.share.DialogFactory;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {
	Context context;
	Dialog updateDialog;
	Dialog installDialog;
	/**
	 * Created once per updater, so repeated showUpdateDialog calls share one listener bound to
	 * this instance.
	 */
	private View.OnClickListener updateClickListener = new UpdateButtonListener(this);
	
	public AppUpdater(Context context) {
		this.context = context;
	}
	
	public void showUpdateDialog() {
		try {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("最新版本：" + TupoApplication.userCache.versionName).append("\n\n");
			String[] notes = TupoApplication.userCache.updateNotes;
			// Each note becomes its own line after the version line and a blank line. Any
			// exception here, such as a null cache or a null notes array, is printed and no dialog
			// is shown.
			for (int i = 0; i < TupoApplication.userCache.updateNotes.length; i++) {
				strBuilder.append(notes[i] + "\n");
			}
			updateDialog = DialogFactory.getInstance()
					.showConfirmDialog(context, "发现新版本", strBuilder.toString(), "立即更新", "暂不更新", updateClickListener, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	final boolean isApkValid(String filepath) {
		PackageManager pm = context.getPackageManager();
		// The archive passes only if it parses, has exactly the version code advertised by the
		// cached update info, carries this app's package name, and is signed the same way as the
		// installed app.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
		if (packageInfo != null && packageInfo.versionCode == TupoApplication.userCache.versionCode
				&& context.getPackageName().equals(packageInfo.packageName)
				&& hasInstalledSignatures(pm, packageInfo.signatures)) {
			return true;
		}
		return false;
	}

	private boolean hasInstalledSignatures(PackageManager pm, Signature[] archiveSignatures) {
		// A missing or empty signature list from the archive is rejected without looking up the
		// installed package.
		if (archiveSignatures == null || archiveSignatures.length == 0) {
			return false;
		}
		try {
			Signature[] installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Arrays.equals needs the same signatures in the same order, so an archive with an
			// extra or missing signature fails. If this package can't be found, the result is
			// false.
			return installed != null && installed.length > 0 && Arrays.equals(installed, archiveSignatures);
		}
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public void showInstallDialog(final String apkName) {
		// The listener captures apkName so the confirm button installs that exact file. The dialog
		// is stored so the listener can dismiss it.
		installDialog = DialogFactory.getInstance()
				.showConfirmDialog(context, "最新版本已下载，请点击确定安装!", null, "确定", "取消", new InstallButtonListener(this, apkName), null);
	}

	/**
	 * apkName is a file name resolved through FileUtil.getPath. FLAG_ACTIVITY_NEW_TASK is needed
	 * when context is not an Activity.
	 */
	final void installApk(String apkName) {
		Uri uri = Uri.fromFile(new File(FileUtil.getPath(apkName)));
		Intent installerIntent = new Intent(android.content.Intent.ACTION_VIEW);
		installerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installerIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(installerIntent);
	}
}
