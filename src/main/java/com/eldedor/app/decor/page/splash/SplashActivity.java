/*
 * Entry screen that first asks for the phone-state and coarse-location permissions through
 * RxPermissions. When that request completes, it places a SplashFragment wired to its
 * SplashPresenter into the content frame and runs the application's permission-dependent setup. A
 * denied phone-state permission becomes an error instead. The error shows a non-cancelable dialog
 * that leads to the app's system settings page and then closes the activity. On recreation from
 * saved state the permission flow is skipped, so start() runs only on the first creation.
 */
package com.eldedor.app.decor.page.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.eldedor.app.decor.DecorApplication;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.page.helper.presenter.Debug;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends EldedorActivity {

    @Override
    protected boolean enableDrawNotch() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isHasIntent = getIntent() != null;

        // Closes at once only when this instance is not the root of its task and also has no
        // intent; in every other case setup continues.
        if (!isTaskRoot() && !isHasIntent) {
            finish();
            return;
        }
        Debug.d("闪屏: Activity 创建");


        setContentView(R.layout.activity_blank);

        Debug.d("闪屏: ContentView 创建");

        // When restored from saved state, the fragment added by the earlier instance is brought
        // back by the fragment manager. Returning here avoids a second permission request and a
        // second splash fragment.
        if (savedInstanceState != null) {
            return;
        }

        //闪屏无需自动统计
        MobclickAgent.openActivityDurationTrack(false);

        Debug.d("闪屏: 判断权限");

        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result per permission name. The onNext handler throws for a denied
        // phone-state permission, which RxJava routes to the error handler, so the completion
        // handler runs only when phone state is granted. A denied coarse location returns quietly
        // and is tolerated. For example, with phone state granted and location denied, both items
        // pass and start() runs.
        rxPermissions.requestEach(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        return;
                    }

                    if (permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        return;
                    }
                    throw new IllegalArgumentException("必须权限遭到了拒绝");
                }, throwable -> {
                    showPermissionDeniedDialog();
                }, () -> {
                    start();
                });
    }


    /**
     * The presenter is built around the fragment and set before the fragment is added, because the
     * fragment's onCreateView calls the presenter immediately. Permission-dependent application
     * setup is reached only through here, after the required permission was granted.
     */
    private void start() {
        SplashFragment fragment = new SplashFragment();
        fragment.setPresenter(new SplashPresenter(fragment));
        Debug.d("闪屏: 添加闪屏Fragment");
        replaceFragment(fragment, R.id.content_frame);

        //如果通过了权限申请
        DecorApplication.INSTANCE.initializeAfterGrantedPermission();


    }

    /**
     * Returns true below API 23, or when both permissions are already held. Otherwise it requests
     * only the missing ones with request code 1 and returns false; the answer then arrives
     * asynchronously through the platform's permission-result callback.
     */
    private boolean isPermissionGranted() {
//首先：6.0或以上、是否授予了权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d("Splash", "Build.Version: 23 is no need to grant permission");
            return true;
        }

// 如果已经授予了权限，continue;如果未被授予，请求权限
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

//添加尚未授予的权限
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        if (permissionList.isEmpty()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1);
            return false;
        }
    }

    /**
     * The dialog can't be dismissed by back or outside taps, so its only exit is the confirm
     * button, which opens the settings page and finishes the splash.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("权限不足，请先开启权限后再打开程序。\n点击确定将打开权限设置页")
                .setCancelable(false)
                .setPositiveButton("确认", (dialog1, which) -> {
                    gotoAppDetailSetting();
                    finish();
                })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * app详情界面。
     */
    private void gotoAppDetailSetting() {
        // NEW_TASK keeps the settings screen in its own task, so it stays open after finish()
        // closes this activity. The data URI has the form package:<this package name>, which
        // selects this app's detail page.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
