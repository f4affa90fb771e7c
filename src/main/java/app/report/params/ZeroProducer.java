/*
 * Parameter producer whose value is always the fixed string "0".
 */
package app.report.params;

final class ZeroProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return "0";
    }
}
