/*
 * Strategy contract; resolve receives the chain and can call proceed to defer.
 */
package app.device.uuid;

/**
 * 策略接口
 */
public abstract interface UuidStrategy {

  interface Chain{
    UuidRequest getRequest();
    UuidResponse proceed();
  }

  UuidResponse resolve(final Chain chain);

}
