/*
 * Reports the default locale as language and country joined by "_", e.g. "en_US".
 */
package app.report.params;

import java.util.Locale;

final class LocaleProducer implements Scheduler.IParamProducer {
    @Override
    public String produce() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }
}
