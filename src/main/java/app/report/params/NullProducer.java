/*
 * Parameter producer whose value is always null, not an empty string.
 */
package app.report.params;

final class NullProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return null;
    }
}
