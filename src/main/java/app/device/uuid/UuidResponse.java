/*
 * Result that a strategy fills in: uuid and cached are public fields, while the request and the
 * priority flag are used only in toString.
 */
package app.device.uuid;

public final class UuidResponse {

  private UuidRequest request;
  private boolean topPriorityId;
  public String uuid;
  public boolean cached;


  public UuidResponse(UuidRequest request, boolean topPriorityId) {
    this.request = request;
    this.topPriorityId = topPriorityId;
  }

  @Override
  public final String toString() {
    return "Response: isTopPriorityID=" + topPriorityId + ", uuid='" + uuid + "', isCached=" + cached;
  }
}
