/*
 * Checks whether the activity passed to init holds the coarse location, external storage write and
 * external storage read permissions. If any of them is denied, it asks the system for all three in
 * one request with code MY_PERMISSION_REQUEST. init stores the activity and runs the check and the
 * request at once, so it must be called before anything that uses mActivity. getInstance hands out
 * one shared instance.
 */
package com.zendalor.liboverseatopon.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 管理仅涉及App部分中和权限有关的接口
 */
public class MyPermissionManager {

    /**
     * 日志输出TAG标签
     */
    public static final String TAG = "Kola_TC";

    /**
     * 请求Permission的Code
     */
    public final int MY_PERMISSION_REQUEST = 0;

    /**
     * Starts true; checkPermission sets it to false on a denial, and initPermission reads it to
     * decide whether to request.
     */
    public boolean hasAllPermission = true;

    private Activity mActivity;

    private static MyPermissionManager self;

    public static MyPermissionManager getInstance() {
        if (self == null) self = new MyPermissionManager();
        return self;
    }

    public MyPermissionManager() {

    }

    public void init(Activity mActivity) {
        this.mActivity = mActivity;
        initPermission();
    }

    //Permission部分请求权限等
    private void initPermission() {
        checkPermission();
        if (!hasAllPermission) {
            ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST);
        }
    }

    /**
     * Checks location, then write, then read; the first denial clears the flag and returns, so the
     * rest are skipped.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            hasAllPermission = false;
            return;
        } else if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            hasAllPermission = false;
            return;
        } else if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            hasAllPermission = false;
            return;
        }

    }
}
