/*
 * Full-screen launch screen that, after its privacy step, measures storage on the data partition,
 * waits two seconds and then opens the host's main activity from SDK007. showXiaoyPrivacy calls
 * its listener at once with a null view, so the whole sequence starts synchronously inside
 * onCreate. iv_splash is looked up inside that listener and must be set before toLoadingGame posts
 * on it.
 */
package com.galnolix.plugin.windows;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.api.SDK007;

import java.io.File;

public class Splash007Activity extends Activity {

    private ImageView iv_splash;
    private String mChannel;
    private String mAppId;
    /**
     * Free and total size of the data partition in whole megabytes, filled by initSpace; both stay
     * 0 if measuring throws.
     */
    private long availableSpace, totalSpace;
    private static final int DURATION = 2000;   // 停留时间，毫秒
    private int isForced = 0, startType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**无标题全屏*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window feature and flags are set before super.onCreate and setContentView, since a
        // feature request must come before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk007_act_splash);
        initSplashImageView();
    }

    private void initSplashImageView() {
        showXiaoyPrivacy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDeviceInfo();
                iv_splash = findViewById(R.id.iv_splash);
                toLoadingGame();
            }
        });
    }

    private void toLoadingGame() {
        // Posting on the image view runs toMain on the main thread after DURATION ms.
        iv_splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMain();
            }
        }, DURATION);
    }

    private void toMain() {
        Intent mainIntent = SDK007.getInstance().getCPMainActivity();
        if (null != mainIntent) {
            startActivity(mainIntent);
            // Finishing removes the splash so Back from the main screen does not return here;
            // without an intent the splash stays and only a toast appears.
            finish();
        } else {
            Toast.makeText(this, "请设置MainActivity后，重试", Toast.LENGTH_LONG).show();
        }
    }


    private void onErrorRetry() {
    }

    private void initDeviceInfo() {
        try {
            initSpace();
        } catch (Exception ignored) {
        }
    }

    private void initSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long totalBlocks = stat.getBlockCount();
        // Blocks times block size gives bytes, then two divisions by 1024 give megabytes, e.g.
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which is 3906 MB.
        availableSpace = availableBlocks * blockSize / 1024 / 1024;
        totalSpace = totalBlocks * blockSize / 1024 / 1024;
    }

    private void showXiaoyPrivacy(View.OnClickListener listener) {
        // 不弹隐私政策框，直接继续
        listener.onClick(null);
    }

    /**
     * Back is swallowed, so the user cannot leave the splash before it hands over.
     */
    @Override
    public void onBackPressed() {
        //启进了，就不要管生死了
    }
}
