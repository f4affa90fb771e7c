package jd.cdyjy.inquire.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import jd.cdyjy.jimcore.core.utils.LogUtils;

public class TimLineCameraCacheFileUtil {


	/**
	 * 删除缓存文件夹内图片
	 */
	public static void ClearCameraPhotoCache(Context activity) {
		String fileName = "/inquire";

		// Same directory that CreateCameraPhotoPath builds into.
		String filefullpath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
		File file = new File(filefullpath);
		DeleteFile(file);
	}

	public static String CreateCameraPhotoPath(Context activity) {
		String fileName = "/inquire";
		// The name is the current time in milliseconds, so two calls in the same millisecond
		// return the same path. The directory is created here, as the camera app saves into it.
		String imagename = String.valueOf(System.currentTimeMillis());
		String filefullpath = "";
		try {
			filefullpath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName + "/" + imagename + ".jpg";
			new File(filefullpath).getParentFile().mkdirs();
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
			filefullpath = null;
		}
		return filefullpath;
	}

	private static void DeleteFile(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				int len = files == null ? 0 : files.length;
				if (len > 0) {
					for (File childFile : files) {
						DeleteFile(childFile);
					}
				} else {
					file.delete();
				}
				// After the children are removed, the directory itself is deleted.
				file.delete();
			} else if (file.isFile()) {
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

}
