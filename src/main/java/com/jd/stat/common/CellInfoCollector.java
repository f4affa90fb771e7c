/*
 * Builds a JSON array describing nearby cell towers for reporting, gated first on the coarse
 * location permission and then on a remote configuration switch. The public entry reads the
 * country code from the network operator string. It then hands that code to one of two collectors
 * depending on the platform level: the full cell-info query on newer platforms, or the
 * neighbouring-cell query on older ones. Both collectors emit objects with the same keys, each
 * stamped with that country code, and any exception thrown along the way becomes a null result
 * from the entry method.
 */
package com.jd.stat.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.RemoteConfigManager;
import analytics.StatGlobals;

public final class CellInfoCollector {

    /**
     * 获取周边基站信息，无权限或开关关闭时返回空数组，出错时返回 null
     */
    @SuppressLint("MissingPermission")
    public static JSONArray getCellInfos(Context ctx) {
        if (!PermissionUtils.hasPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (StatGlobals.isDebug()) {
                LogUtils.log("====> ", "station no permission");
            }
            return new JSONArray();
        }
        if (!RemoteConfigManager.getInstance().isStationSwitchOn()) {
            if (StatGlobals.isDebug()) {
                LogUtils.log("====> ", "station switch close");
            }
            return new JSONArray();
        }

        TelephonyManager tm = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        try {

            String networkOperator = tm.getNetworkOperator();
            // The country code stays -1 when the operator string is shorter than three characters
            // or its first three are not all digits; for example an operator of "46001" gives the
            // prefix "460" and a code of 460.
            int cc = -1;
            if (networkOperator.length() >= 3) {
                String mcc = networkOperator.substring(0, 3);
                if (TextUtils.isDigitsOnly(mcc)) {
                    cc = Integer.parseInt(mcc);
                }
            }

            // getAllCellInfo needs API 17, so older platforms fall back to the neighbouring-cell
            // list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return collectCellInfos(tm, cc);
            } else {
                return collectNeighboringCells(tm, cc);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    private static JSONArray collectNeighboringCells(TelephonyManager tm, int cc) throws JSONException {
        JSONArray nb = new JSONArray();
        // No validity filter is applied on this path, unlike the newer one; a null list makes the
        // loop throw, which getCellInfos catches and turns into null.
        List<NeighboringCellInfo> neighboringCellInfo = tm.getNeighboringCellInfo();
        for (NeighboringCellInfo info : neighboringCellInfo) {
            JSONObject js = new JSONObject();
            // The scrambling code goes under the same key the newer path uses for the network or
            // system id, so both paths produce one object shape.
            js.put("MncMcc", info.getPsc());
            js.put("LAC", info.getLac());
            js.put("CID", info.getCid());
            js.put("RSSI", info.getRssi());
            js.put("MCC", cc);
            nb.put(js);
        }
        return nb;
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static JSONArray collectCellInfos(TelephonyManager tm, int cc) throws JSONException {
        JSONArray arr = new JSONArray();
        List<CellInfo> cellInfo = tm.getAllCellInfo();
        // A null or empty list yields an empty array rather than null.
        if (cellInfo != null && cellInfo.size() != 0) {
            for (CellInfo info : cellInfo) {
                JSONObject cell = new JSONObject();
                // Each branch maps its technology's identity fields onto the common keys: for CDMA
                // the system, network and base station ids; for LTE the tracking area code fills
                // LAC and the cell identity fills CID.
                if (info instanceof CellInfoCdma) {
                    CellInfoCdma ce = (CellInfoCdma) info;
                    CellIdentityCdma cic = ce.getCellIdentity();
                    cell.put("MncMcc", cic.getSystemId());
                    cell.put("LAC", cic.getNetworkId());
                    cell.put("CID", cic.getBasestationId());
                    cell.put("RSSI", ce.getCellSignalStrength().getCdmaDbm());
                } else if (info instanceof CellInfoGsm) {
                    CellInfoGsm ce = (CellInfoGsm) info;
                    CellIdentityGsm cig = ce.getCellIdentity();
                    cell.put("MncMcc", cig.getMnc());
                    cell.put("LAC", cig.getLac());
                    cell.put("CID", cig.getCid());
                    cell.put("RSSI", ce.getCellSignalStrength().getDbm());
                } else if (info instanceof CellInfoLte) {
                    CellInfoLte ce = (CellInfoLte) info;
                    CellIdentityLte cil = ce.getCellIdentity();
                    cell.put("MncMcc", cil.getMnc());
                    cell.put("LAC", cil.getTac());
                    cell.put("CID", cil.getCi());
                    cell.put("RSSI", ce.getCellSignalStrength().getDbm());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && info instanceof CellInfoWcdma) {
                    CellInfoWcdma ce = (CellInfoWcdma) info;
                    CellIdentityWcdma ciw;
                    ciw = ce.getCellIdentity();

                    cell.put("MncMcc", ciw.getMnc());
                    cell.put("LAC", ciw.getLac());
                    cell.put("CID", ciw.getCid());
                    cell.put("RSSI", ce.getCellSignalStrength().getDbm());
                }
                // A cell of a type no branch handles still gets MCC here, but without LAC and CID
                // it fails isValidCell and is dropped.
                cell.put("MCC", cc);

                if (isValidCell(cell)) {
                    arr.put(cell);
                }
            }
        }
        return arr;
    }

    /**
     * Missing keys read as -1 and fail the check; Integer.MAX_VALUE is what the platform reports
     * for an unavailable field, so an LTE cell whose tac is 2147483647 is rejected too.
     */
    private static boolean isValidCell(JSONObject cell) {
        int lac = cell.optInt("LAC", -1);
        int cid = cell.optInt("CID", -1);

        return lac >= 0
            && lac != Integer.MAX_VALUE
            && cid >= 0
            && cid != Integer.MAX_VALUE;
    }

}
