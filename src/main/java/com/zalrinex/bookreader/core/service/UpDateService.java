/*
 * Downloads an APK from a URL carried by an intent and opens the system package installer on it.
 * onHandleIntent runs on the IntentService worker thread, checks the action and hands the URL to
 * downloadApk. downloadApk streams the response into one fixed file under external storage and
 * updates the shared downloadProgress object as bytes arrive. If a file of the same length and
 * with this app's signatures is already there, it is installed without being downloaded again.
 * onCreate creates the progress holder and onDestroy clears it.
 */
package com.zalrinex.bookreader.core.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import obnerel.li.utils.FileUtils;

public class UpDateService extends IntentService {


    /**
     * Written by downloadApk: progress holds the fraction of the content length read so far, and
     * total holds a byte count.
     */
    private DownloadProgress downloadProgress;

    public UpDateService() {
        // Gives the IntentService an empty worker thread name.
        this("");
    }

    public UpDateService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent != null) {
            //下载成功后发送intent安装apk
            String action = intent.getAction();
            // Null intents and any other action are ignored.
            if ("downloadapp".equals(action)) {
                String url = intent.getStringExtra("download_url");
                downloadApk(url);
            }
        }
    }

    private void downloadApk(String url) {
        if (!FileUtils.exists(Environment.getExternalStorageDirectory().getPath() + "/download_file_path/apks")) {
            FileUtils.createDirectory(Environment.getExternalStorageDirectory().getPath() + "/download_file_path", "/apks");
        }
        // Every download uses the same file name, so each one replaces the previous APK.
        File file = new File(Environment.getExternalStorageDirectory().getPath()
                + "/download_file_path/apks/", "abc.apk");
        File pf = file.getParentFile();
        if (!pf.exists()) {
            pf.mkdirs();
        }
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        InputStream is = null;
        boolean downloaded = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            // Any status other than 200 leaves downloaded false, so nothing is installed.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                final int length = connection.getContentLength();
                if (file.exists()) {
                    // A cached file is reused only when its size equals the server's
                    // Content-Length and its signatures match this app's. Otherwise it is deleted
                    // and fetched again. When the length is unknown (-1), the size check fails for
                    // any existing file.
                    if (length == file.length() && isSignedLikeThisApp(file)) {
                        installApk(file.getAbsolutePath());
                        return;
                    } else {
                        file.delete();
                    }
                }
                file.createNewFile();

                is = connection.getInputStream();
                fos = new FileOutputStream(file, false);
                byte[] buffer = new byte[4096];
                int read;
                int count = 0;
                while ((read = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                    count += read;
                    if (length > 0) {
                        // For example, 8192 of 16384 bytes gives 0.5. When the length is unknown,
                        // progress is left unchanged.
                        downloadProgress.progress = count * 1.0f / length;
                    }
                    // With an unknown length, total follows the bytes read so far instead.
                    downloadProgress.total = length > 0 ? length : count;
                }
                // Set only when the stream ends without an exception. A failure partway through
                // leaves a partial file, which later calls check by length and signature.
                downloaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Installation runs after the finally block has closed the output stream, so the file is
        // fully flushed.
        if (downloaded) {
            installApk(file.getAbsolutePath());
        }
    }

    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed or has no signatures counts as not matching.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Compares the two signature arrays element by element and in order.
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Intent installApk(String filepath) {
        Uri uri = Uri.fromFile(new File(filepath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a service, not from an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadProgress = new DownloadProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadProgress = null;
    }
}
