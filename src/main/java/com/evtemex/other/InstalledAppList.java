package com.evtemex.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calmerex.messenger.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps that have a launcher activity, read once from the package manager.
 */
public class InstalledAppList {
    private static InstalledAppList instance;

    public List<AppInfo> apps = new ArrayList<>();

    private InstalledAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo();
            app.setLabel(info.loadLabel(pm).toString());
            app.setIcon(info.loadIcon(pm));
            app.setPackageName(info.activityInfo.packageName);
            apps.add(app);
        }
    }

    public static InstalledAppList getInstance(Context context) {
        if (instance == null) {
            // The application context, so the single instance does not hold an activity.
            instance = new InstalledAppList(context.getApplicationContext());
        }
        return instance;
    }
}
