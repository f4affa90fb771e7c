/*
 * Final subclass of BaseHolder that inherits all behaviour unchanged.
 */
package app.security;

import app.common.BaseHolder;

final class HolderOne extends BaseHolder {

}
