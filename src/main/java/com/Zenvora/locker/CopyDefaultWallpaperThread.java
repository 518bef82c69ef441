/*
 * Copies the bundled asset wallpaper.jpg into the app data directory as wallpaper_default.jpg on a
 * background thread, guarded by the "isFirstFile" flag in SettingsStore. run reads the flag, skips
 * the copy when the target file already exists, and otherwise streams the asset in 100 KB chunks.
 * The flag is cleared only after the file is in place, whether it was just copied or was already
 * there.
 */
package com.Zenvora.locker;

import android.content.res.AssetManager;

import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 将默认的壁纸图片从 assets 复制到应用数据目录
class CopyDefaultWallpaperThread extends Thread {
	final LockApplication application;

	CopyDefaultWallpaperThread(LockApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		// 如果已经copy则不再进行copy
		SettingsStore store = SettingsStore.getInstance(application.appContext);
		File defWallpaper = new File(SystemUtils.getAppDataDir()
				, "wallpaper_default.jpg");
		// A missing key reads as true, so a fresh install copies; the cast expects a Boolean
		// stored under this key.
		if ((Boolean) store.getValue("isFirstFile", true)) {
			if (!defWallpaper.exists()) {
				InputStream dis = null;
				FileOutputStream fos = null;
				AssetManager manager = application.appContext.getAssets();
				try {
					defWallpaper.createNewFile();
					dis = manager.open("wallpaper.jpg");
					fos = new FileOutputStream(defWallpaper);
					// Each read fills at most 100 KB and only the bytes actually read are written;
					// read returns -1 at the end of the asset.
					byte[] tmp = new byte[100 * 1024];
					int length;
					while ((length = dis.read(tmp)) != -1) {
						fos.write(tmp, 0, length);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// The cut-short copy goes and the flag stays, so the next start copies again.
					defWallpaper.delete();
					return;
				} finally {
					// Runs on both the success and the IOException path; the output stream is
					// closed before the asset stream.
					try {
						if (fos != null) {
							fos.close();
						}
						if (dis != null) {
							dis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Set only once the file is in place.
			store.putValue("isFirstFile", false);
		}
	}
}
