/*
 * Wraps the Context's PackageManager and AppOpsManager to check permissions, read application and
 * package info, and decide whether a caller is an instant app or whether a UID owns a package.
 * Lookup methods pass NameNotFoundException through to the caller.
 */
package app.packageinfo;

import ac.MvpPresenterParams;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PackageHelper {
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. The permission is granted if
     * either the IPC caller or this process holds it.
     */
    public int checkSelfPermission(String permission){
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        PackageManager pm = this.context.getPackageManager();
        return pm.checkPermission(permission, packageName);
    }

    public ApplicationInfo getAppInfo(String pack, int flags) throws PackageManager.NameNotFoundException {
        PackageManager pm = this.context.getPackageManager();
        return pm.getApplicationInfo(pack, flags);
    }

    public CharSequence getAppLabel(String packName) throws PackageManager.NameNotFoundException {
        Context c = this.context;
        PackageManager pm = c.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(packName, 0);
        return pm.getApplicationLabel(info);
    }

    public PackageInfo getPackageInfo2(String pName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager pm = this.context.getPackageManager();
        return pm.getPackageInfo(pName, flags);
    }

    /**
     * When the binder caller is this process, the check is made on this app itself. Otherwise the
     * calling UID is mapped to a package name, which requires MvpPresenterParams.isAtLeastO(). An
     * unmapped UID or an older platform gives false.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(this.context);
        }
        if (MvpPresenterParams.isAtLeastO()) {
            PackageManager pm = this.context.getPackageManager();
            String instantAppPackageName = pm.getNameForUid(Binder.getCallingUid());
            if (instantAppPackageName != null) {
                return pm.isInstantApp(instantAppPackageName);
            }
            return false;
        }
        return false;
    }

    public final boolean isPackageOwnedByUid(int uid, String packageName) {
        boolean retVal;
        if (MvpPresenterParams.isAtLeastKitKat()) {
            try {
                // checkPackage throws SecurityException when uid does not own packageName, so
                // reaching the next line means the package is owned. A null service throws
                // NullPointerException, which is not caught here.
                AppOpsManager aom = (AppOpsManager) this.context.getSystemService("appops");
                if (aom == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                aom.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        // Fallback path: a linear scan of the UID's packages. A null package name or a UID with no
        // packages gives false.
        PackageManager pm = this.context.getPackageManager();
        String[] packages = pm.getPackagesForUid(uid);
        if (packageName == null || packages == null) {
            retVal = false;
        } else {
            retVal = false;
            int length = packages.length;
            for (int i = 0; i < length; i++) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
        }
        return retVal;
    }
}
