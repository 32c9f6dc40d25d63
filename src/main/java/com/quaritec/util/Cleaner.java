/*
 * Runnable that deletes stored app data from disk: a fixed-name subdirectory of the files dir and
 * several shared-preference files. It does nothing while the application instance or its context
 * is unavailable.
 */
package com.quaritec.util;

import android.content.Context;

import com.quaritec.QuaritecApplication;

import java.io.File;

public class Cleaner implements Runnable {
    public void run() {
        if (QuaritecApplication.getInstance() != null && QuaritecApplication.getInstance().getApplicationContext() != null) {
            Context applicationContext = QuaritecApplication.getInstance().getApplicationContext();
            try {
                File dir = applicationContext.getFilesDir();
                if (dir.exists()) {
                    // A directory can be deleted only when it is empty, so its entries go first;
                    // nested folders are not descended into.
                    File file = new File(dir.getPath(), "io.paperdb");
                    if (file.isDirectory()) {
                        String[] entries = file.list();
                        if (entries != null) {
                            for(int index = 0; index < entries.length; index++) {
                                new File(file, entries[index]).delete();
                            }
                        }
                    }
                    file.delete();
                }
                // shared_prefs sits beside the files dir, so its path is built from the files
                // dir's parent.
                String sharedPrefsPath = applicationContext.getFilesDir().getParent() + File.separator + "shared_prefs" + File.separator;
                dir = new File(sharedPrefsPath);
                String[] prefFiles = dir.list();
                if (prefFiles != null) {
                    for(int i = 0; i < prefFiles.length; i++) {
                        String file = prefFiles[i];
                        // Any preference file whose name contains "nyhet" is removed, whatever the
                        // rest of its name.
                        if (file.contains("nyhet")) {
                            new File(dir, file).delete();
                        }
                    }
                }
                // File.delete returns false for a missing file, so these files need no existence
                // check, and a failed delete is ignored.
                new File(sharedPrefsPath + "FIRST_RUN.xml").delete();
                File oneSignalPrefs = new File(sharedPrefsPath + "SubscribeOneSignal.xml");
                if (oneSignalPrefs.exists()) {
                    oneSignalPrefs.delete();
                }
                new File(sharedPrefsPath + "valg.xml").delete();
                new File(sharedPrefsPath + "valgText.xml").delete();
                new File(sharedPrefsPath + "valgtButikk.xml").delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
