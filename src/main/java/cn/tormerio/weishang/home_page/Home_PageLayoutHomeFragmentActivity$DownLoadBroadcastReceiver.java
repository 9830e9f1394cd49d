/*
 * Watches for download-complete broadcasts and reacts only to the download the home activity
 * queued. On a match it marks the APK as downloaded and passes the fixed file update.apk, at the
 * root of external storage, to the activity's installApk, which checks the APK's signature before
 * opening the installer.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.tormerio.base.utilities.AppLog;

import java.io.File;

public class Home_PageLayoutHomeFragmentActivity$DownLoadBroadcastReceiver extends BroadcastReceiver {
  final Home_PageLayoutHomeFragmentActivity activity;
  
  public Home_PageLayoutHomeFragmentActivity$DownLoadBroadcastReceiver(Home_PageLayoutHomeFragmentActivity activity) {
    super();
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    long downId = intent.getLongExtra("extra_download_id", -1L);
    // downloadId starts at 0 and a missing extra reads as -1, so broadcasts without an id never
    // match. Downloads queued by other callers are also ignored.
    if (activity.downloadId == downId) {
      activity.apkDownloaded = true;
      AppLog.v("down","下载完成");
      // 下载完成后发出广播
      File appFile = new File(Environment.getExternalStorageDirectory(),
          "/update.apk");
      AppLog.e("apk-url", appFile.getAbsolutePath() + "-");
      if (activity.apkDownloaded) {
        activity.installApk(appFile);// 进入安装界面
      }
    }
  }
}
