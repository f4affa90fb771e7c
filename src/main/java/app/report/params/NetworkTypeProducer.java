/*
 * Reports the current network type name, read from NetUtils on each call.
 */
package app.report.params;

import app.net.toolkit.NetUtils;

final class NetworkTypeProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return NetUtils.getNetTypeName();
    }
}
