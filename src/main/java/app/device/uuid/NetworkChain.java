/*
 * Chain holding only the shared network strategy, so a second proceed call on it runs past the
 * list and throws.
 */
package app.device.uuid;

import java.util.ArrayList;
import java.util.List;

final class NetworkChain extends UuidChain {


  private List<UuidStrategy> strategies;

  NetworkChain(UuidRequest request) {
    super(request);
  }

  @Override
  protected final List<UuidStrategy> buildStrategies() {

    if (strategies == null) {
      strategies = new ArrayList<>();
      strategies.add(ChainFactory.networkStrategy);
    }

    return strategies;
  }


}
