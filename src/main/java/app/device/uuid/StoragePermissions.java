package app.device.uuid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks the permissions that are necessary for external storage (READ and WRITE).
 */
public final class StoragePermissions {

  private static String[] PERMS_EXTERNAL_STORAGE = {
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * Check if the app has WRITE and READ permissions for the external storage.
   *
   * @return True if the permissions are granted. False otherwise.
   */
  public static boolean hasStoragePermissions(Context context) {
    return (hasPermission(context, PERMS_EXTERNAL_STORAGE[0]) &&
            hasPermission(context, PERMS_EXTERNAL_STORAGE[1]) );
  }

  private static boolean hasPermission(Context c, String perm) {
    return c.checkPermission(perm, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
  }
}
