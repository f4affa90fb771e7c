/*
 * Chain that tries the cached strategy first and then the network strategy, building that
 * two-entry list on first use and reusing it afterwards.
 */
package app.device.uuid;

import java.util.ArrayList;
import java.util.List;

final class CachedChain extends UuidChain {

  private List<UuidStrategy> strategies;

  CachedChain(UuidRequest request) {
    super(request);
  }

  @Override
  protected final List<UuidStrategy> buildStrategies() {

    if (strategies == null) {
      strategies = new ArrayList<>();
      strategies.add(ChainFactory.cachedStrategy);
      strategies.add(ChainFactory.networkStrategy);
    }

    return strategies;
  }


}
