/*
 * Public entry point for reading a device uuid. Each getter builds a UuidRequest from a context
 * and picks a chain mode. fetchResponse creates the matching chain, runs it, logs the request, the
 * response and the elapsed time, and turns any Throwable into null. The OrNetwork variants retry
 * with the network-only chain when the first result is null or all zeros.
 */
package app.device.uuid;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class DeviceIdentity {

  public static final String UUID_KEY = "UUID";
  private static final int MODE_DEFAULT = 0;
  @Deprecated
  private static final int MODE_LEGACY = 1;
  private static final int MODE_CACHED = 2;
  private static final int MODE_NETWORK = 3;

  /**
   * MODE_CACHED and MODE_NETWORK choose those chains; any other value, including MODE_DEFAULT,
   * runs the full default, cached, network chain.
   */
  private static UuidResponse fetchResponse(UuidRequest request, int mode) {
    final long startTimeNano = System.nanoTime();
    UuidResponse response;
    try {
      final UuidChain chain;
      switch (mode) {
        case MODE_CACHED:
          chain = UuidChain.ChainFactory.createCached(request);
          break;
        case MODE_NETWORK:
          chain = UuidChain.ChainFactory.createNetwork(request);
          break;
        default:
          chain = UuidChain.ChainFactory.createFull(request);
      }
      String mes;
      // Only the first strategy is started here; later ones run only if a strategy in turn calls
      // proceed on the chain it receives.
      response = chain.proceed();
      mes = request.toString();
      Logger.debug(mes);
      mes = response.toString();
      Logger.debug(mes);

    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    } finally {
      final long endTimeNano = System.nanoTime();
      final long millis = TimeUnit.NANOSECONDS.toMillis(endTimeNano - startTimeNano);
      Logger.debug("lengthMillis : " + String.valueOf(millis));
    }
    return response;
  }

  @Deprecated
  public static String getUuid(Context context) {
    return getNetworkUuid(context);
  }

  /**
   * get cached uuid if not exists then fallback to network
   *
   * @param allowNetwork allow network
   */
  public static String getCachedUuidOrNetwork(Context context, boolean allowNetwork) {
    String uuid = getCachedUuid(context);
    if (allowNetwork) {
      // A null result counts as missing, and so does one made only of zeros such as "0000", so the
      // network chain is tried.
      if (uuid == null || uuid.matches("0+")) {
        uuid = getNetworkUuid(context);
      }
    }
    return uuid;
  }

  public static String readUuid(UuidRequest request) {
    Logger.debugFormat(UUID_KEY, "Start reading uuid...");
    UuidResponse response = fetchResponse(request, MODE_DEFAULT);
    if (response != null) {
      return response.uuid;
    }
    return null;
  }

  /**
   * Get the uuid, starting from the cached strategy.
   */
  public static String getCachedUuid(Context context) {
    final String uuid;
    // A null context returns an empty string without touching any chain, while a failed lookup
    // returns null.
    if (context == null) {
      uuid = "";
    } else {
      UuidRequest request = new UuidRequest.Builder()
              .setContext(context)
              .build();
      UuidResponse response = fetchResponse(request, MODE_CACHED);
      if (response != null) {
        uuid = response.uuid;
      } else {
        uuid = null;
      }
    }
    return uuid;
  }

  public static String getUuidOrNetwork(Context context, boolean allowNetwork) {
    String uuid = getDefaultUuid(context);
    if (allowNetwork) {
      if (uuid == null || uuid.matches("0+")) {
        uuid = getNetworkUuid(context);
      }
    }
    return uuid;
  }

  public static String getEmptyUuid(Context context) {
    return "";
  }

  /**
   * Runs the full chain through readUuid, so the result is null if the chain throws.
   */
  public static String getDefaultUuid(Context context) {
    UuidRequest request = new UuidRequest.Builder()
            .setContext(context)
            .build();
    return DeviceIdentity.readUuid(request);
  }


  public static String getNetworkUuid(Context context) {
    if (context == null) {
      return "";
    } else {
      UuidRequest request = new UuidRequest.Builder()
              .setContext(context)
              .build();
      UuidResponse response = fetchResponse(request, MODE_NETWORK);
      if (response != null) {
        return response.uuid;
      }
      return null;
    }
  }
}
