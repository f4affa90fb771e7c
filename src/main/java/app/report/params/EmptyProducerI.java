/*
 * Parameter producer whose value is always the empty string.
 */
package app.report.params;

final class EmptyProducerI implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return "";
    }
}
