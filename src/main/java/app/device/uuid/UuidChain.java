/*
 * Runs a request through an ordered strategy list that each subclass supplies. proceed hands the
 * chain itself to the next strategy, so a strategy can call proceed again to defer onward.
 * ChainFactory keeps one shared instance of each strategy, reused by every chain.
 */
package app.device.uuid;

import app.device.uuid.strategy.CachedStrategy;
import app.device.uuid.strategy.DefaultStrategy;
import app.device.uuid.strategy.NetworkStrategy;

import java.util.List;

public abstract class UuidChain implements UuidStrategy.Chain {

  /**
   * Index of the next strategy to run; it only grows, so a chain instance walks its list once.
   */
  private int index = 0;

  private final UuidRequest request;

  public UuidChain(UuidRequest request) {
    this.request = request;
  }

  @Override
  public final UuidRequest getRequest() {
    return request;
  }

  @Override
  public final UuidResponse proceed() {

    final List<UuidStrategy> strategies = buildStrategies();
    if (index >= strategies.size()) {
      throw new AssertionError();
    }
    // In a FullChain, successive calls run default, cached, then network; a fourth call throws
    // AssertionError.
    return strategies.get(index++).resolve(this);
  }

  protected abstract List<UuidStrategy> buildStrategies();

  public static final class ChainFactory {

    /**
     * 策略链表
     */
    static DefaultStrategy defaultStrategy = new DefaultStrategy();
    static CachedStrategy cachedStrategy = new CachedStrategy();
    static NetworkStrategy networkStrategy = new NetworkStrategy();

    public static UuidChain createFull(UuidRequest reqeust) {
      return new FullChain(reqeust);
    }

    public static UuidChain createCached(UuidRequest reqeust) {
      return new CachedChain(reqeust);
    }

    public static UuidChain createNetwork(UuidRequest reqeust) {
      return new NetworkChain(reqeust);
    }
  }

}
