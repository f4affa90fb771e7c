/*
 * Mutable public statics shared process-wide without synchronization; drugIds starts null, so
 * readers must handle that.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription;

import java.util.List;

public class PrescriptionConstants {
  public static String token = "ffaaf";
  public static String keyword = "";
  public static long drugId = 0;
  public static List<Long> drugIds;
}
