/*
 * Shows a centered popup that downloads an APK from the given URL as soon as its content is set
 * up, shows the download progress on a progress bar, then hands the file to the installer.
 * Download results are posted as messages to a main-thread handler. Code 1 closes the popup and
 * installs from the saved path. Code 2 closes it and sets the app's first-update flag to true.
 */
package com.brivofen.tuleyou.pup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.limelight.utils.DownloadUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.maning.updatelibrary.InstallUtils;
import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.app.base.App;

public class ProgressBarPopupView extends CenterPopupView {
    Activity mActivity;
    private ProgressBar myProgressBar;
    String upUrl;
    public ProgressBarPopupView(Activity context, String downloadUrl) {
        super(context);
        mActivity = context;
        upUrl = downloadUrl;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        myProgressBar = findViewById(R.id.myProgressBar);

        // The download starts here, so it runs each time the content is set up. The success
        // callback stores the path in upDownPath before sending message 1, so the handler reads
        // the finished path.
        DownloadUtil.download(upUrl, new DownloadUtil.OnDownloadListener() {
            @Override public void onDownloadSuccess(String Down_FullPath) {
                upDownPath = Down_FullPath;
                Log.e("aa", "---------upDownPath===" +upDownPath );
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            }

            @Override public void onDownloading(int progress) {
                myProgressBar.setProgress(progress);
            }

            @Override public void onDownloadFailed(String errorMassage) {
                Message message = new Message();
                message.what = 2;
                myHandler.sendMessage(message);
            }
        });
    }

    /**
     * Bound to the main looper, so dismiss and install run on the UI thread whichever thread the
     * download callbacks use.
     */
    private final Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                dismiss();
                installApk(upDownPath);
            } else if (message.what == 2) {
                dismiss();
                App.getInstance().setFirstUpdata(true);
            }
        }
    };


    /**
     * Stays empty unless a download succeeds.
     */
    private String upDownPath = "";


    public void installApk(String filePath) {
        InstallUtils.installAPK(mActivity, filePath, new InstallUtils.InstallCallBack() {
            @Override public void onSuccess() {
                Toast.makeText(mActivity, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            // An install failure sets the same first-update flag as a failed download.
            @Override public void onFail(Exception e) {
                Toast.makeText(mActivity, "安装失败", Toast.LENGTH_SHORT).show();
                App.getInstance().setFirstUpdata(true);
            }
        });
    }

    @Override protected int getImplLayoutId() {
        return R.layout.popupview_progressbar;
    }
}
