/*
 * Declares an empty package-private class with no fields or methods.
 */
package jd.cdyjy.inquire.ui.audio;

class ReservedStub {

}
