/*
 * Reports whether device location providers are switched on by asking the system LocationManager
 * obtained from the given Context. Both methods return false for a null context, a missing
 * LocationManager, or an exception while querying, because their flags start false and are set
 * only by successful calls.
 */
package app.support.core;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * 检查GPS和网络定位服务是否打开
     *
     * @param context 上下文
     * @return true 打开 false 未打开
     */
    public static boolean isGpsAndNetworkEnabled(Context context) {
        boolean isGPS = false;
        boolean isNetWork = false;
        if (context == null) return false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            try {
                isGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetWork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Both providers must be on. GPS on with network off gives false. If the network query
        // throws after GPS succeeded, isGPS stays true but the result is still false.
        return isGPS && isNetWork;
    }

    /**
     * 检查GPS定位服务是否打开
     *
     * @param context 上下文
     * @return true 打开 false 未打开
     */
    public static boolean isGpsEnabled(Context context) {
        boolean isGPS = false;
        if (context == null) return false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            try {
                isGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isGPS;
    }
}
