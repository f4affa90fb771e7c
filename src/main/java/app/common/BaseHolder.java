package app.common;

/** Base of the empty holder classes in app.security (HolderOne, HolderTwo, HolderThree); they add nothing to it. */
public class BaseHolder {
}
