/*
 * Starts logging and ARouter once per process and ignores a null Application. Before ARouter.init
 * runs, it looks on the class path for compiled classes directly inside ARouter's routes package,
 * either in a directory or among a jar's entries, and turns each file name into a class name. If
 * it finds any, it writes those names into ARouter's SharedPreferences cache along with the app's
 * version name and code. If it finds none, it leaves the cache as it is.
 */
package com.peldetec.yuanzi.global;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Starts the SDKs the app uses, once per process: logging and ARouter.
 */
public class InitSDK {

    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    /**
     * Static, so it is shared by every InitSDK instance; a second running call on any instance
     * returns at once.
     */
    private static boolean initialized;

    public void running(Application application) {
        if (initialized || application == null) {
            return;
        }
        // Set before any setup work, so a call that fails partway is still not retried.
        initialized = true;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Must come before ARouter.init so that the cache already holds the route tables when
        // ARouter starts.
        handRouteTablesToARouter(application);
        ARouter.init(application);
    }

    /**
     * ARouter finds its generated route tables by reading the installed APK's dex files. Where the
     * classes come from a class path instead (a JVM host), the tables are listed here and put where
     * ARouter keeps the tables it found at the last start of this app version, which it then loads.
     */
    private static void handRouteTablesToARouter(Context context) {
        Set<String> tables = routeTablesOnClassPath();
        // With nothing found, the preferences are not touched at all.
        if (tables.isEmpty()) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // commit writes synchronously, so the values are stored before ARouter.init reads
            // them.
            context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .putStringSet("ROUTER_MAP", tables)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e, "ARouter route tables not handed over");
        }
    }

    private static Set<String> routeTablesOnClassPath() {
        Set<String> tables = new HashSet<>();
        // Gives "com/alibaba/android/arouter/routes", the resource path that getResources and the
        // jar entry names use.
        String path = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = InitSDK.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // URLDecoder turns escapes such as %20 back into characters. list gives null
                    // when the path is not a readable directory, and that case is skipped.
                    String[] names = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                    if (names != null) {
                        for (String name : names) {
                            addTable(tables, name);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Keeps only direct children of the package. "…/routes/Foo.class" passes,
                        // and "…/routes/sub/Foo.class" fails because of the second '/'. The
                        // directory entry "…/routes/" also passes, but its empty remainder is
                        // dropped by addTable.
                        if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                            addTable(tables, name.substring(path.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Returns whatever was collected before the failure.
            Logger.e(e, "ARouter route tables not listed");
        }
        return tables;
    }

    private static void addTable(Set<String> tables, String fileName) {
        if (fileName.endsWith(".class")) {
            // Example: "Foo.class" becomes "com.alibaba.android.arouter.routes.Foo". Names without
            // ".class" are ignored.
            tables.add(ROUTES_PACKAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
