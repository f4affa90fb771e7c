/*
 * Reports the fixed client name "android" as a parameter value.
 */
package app.report.params;

final class ClientNameProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return "android";
    }
}
