/*
 * Startup screen: it shows a loading dialog that cannot be cancelled, asks the server for app info
 * by package name and locale, and routes on the reply. On HTTP 200 it stores the latest Android
 * version and any non-empty direct event id, then either offers an update or stores the guest
 * token and continues through setPermissions or movePage. Any other response or a network failure
 * shows a network toast and closes the screen. movePage prefers a saved event id, then the direct
 * event id, and only then opens event selection.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AppInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.ParsingEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityIntro extends AppCompatActivity{

    String versionName;
    SharedPreferenceUtil prefUtil;
    LoadingDialog loadingDialog;
    String guestToken = "";
    boolean permissionGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Hides the status bar while the intro is on screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        prefUtil = new SharedPreferenceUtil(this);
        String packageName  = getPackageName();

        try {
            // The installed version name, compared below against the version the server reports.
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Clears the static isTestAPI flag before any request is made from this screen.
        RetrofitUtil.isTestAPI = false;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("Loading...");
        // Neither back nor an outside tap can dismiss the dialog, so the user cannot skip the
        // version check.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        Call<AppInfoModel> call = RetrofitUtil.restAPIService.getGuestToken(packageName, EtcUtil.getLocale(this));
        call.enqueue(new Callback<AppInfoModel>() {
            @Override
            public void onResponse(Call<AppInfoModel> call, Response<AppInfoModel> response) {
                if(response.code() == 200) {
                    loadingDialog.dismiss();
                    // The latest version is saved whether or not an update turns out to be needed.
                    prefUtil.setLatestAppVersion(response.body().getAppVersionModel().getAndroidVersion());
                    if(response.body().getAppVersionModel().getDirectEventId() != null && !"".equals(response.body().getAppVersionModel().getDirectEventId())) {
                        prefUtil.setDirectEventId(response.body().getAppVersionModel().getDirectEventId());
                    }
                    // Versions are compared part by part as numbers, so "1.10" ranks above "1.9"
                    // and "1.2.3" above "1.2". When an update is offered, the guest token is not
                    // stored.
                    if(compareVersions(response.body().getAppVersionModel().getAndroidVersion(), versionName) > 0) {
                        showUpdateDialog();
                    } else {
                        // Reached when the installed version is equal to or newer than the
                        // server's.
                        Toast.makeText(ActivityIntro.this, R.string.current_version, Toast.LENGTH_SHORT).show();
                        guestToken = response.body().getToken();
                        prefUtil.setGuestToken(guestToken);
                        // API 23 and above go through setPermissions; older versions go straight
                        // to movePage.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            setPermissions();
                        } else {
                            movePage();
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(ActivityIntro.this, getString(R.string.alert_network_contents), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<AppInfoModel> call, Throwable t) {
                loadingDialog.dismiss();
                Toast.makeText(ActivityIntro.this, getString(R.string.alert_network_contents), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void movePage() {
        // An empty string means unset. A saved event id wins over the direct event id, and both
        // are joined through ParsingEvent.
        if(!"".equals(prefUtil.getEventId())) {
            new ParsingEvent(this, prefUtil.getEventId()).joinEvent();
        } else if(!"".equals(prefUtil.getDirectEventId())) {
            new ParsingEvent(this, prefUtil.getDirectEventId()).joinEvent();
        } else {
            Intent intent = new Intent(this, ActivitySelectEvent.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so back from event selection does
            // not return to the intro.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("guestToken", guestToken);
            startActivity(intent);
        }
    }

    /** Compares dotted version names part by part as numbers; a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        // The dot is escaped because split takes a regular expression. For example "2.0" against
        // "2.0.0" pads the third part with 0 and returns 0, so no update is offered; a part such
        // as "0-beta" makes parseInt throw NumberFormatException.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    /**
     * Confirm opens an ACTION_VIEW link made from the store URL string resource plus the package
     * name and leaves this screen open; cancel closes it.
     */
    private void showUpdateDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.alert_update_contents))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse(getString(R.string.playstore_url) + getPackageName()));
                        startActivity(marketIntent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }
    /**
     * No runtime permission is requested here: on API 23 and above the flag is set to true and
     * movePage runs, and on older versions movePage runs directly.
     */
    private void setPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permissionGranted = true;
            if(permissionGranted) {
                movePage();
            }
        } else {
            movePage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                permissionGranted = false;
            } else {
                permissionGranted = true;
            }
        }
        if(permissionGranted) {
            movePage();
        }


    }
}
