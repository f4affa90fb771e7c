/*
 * Parameter producer whose value is always the fixed string "10".
 */
package app.report.params;

final class FixedTenProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return "10";
    }
}
