/*
 * Declares an empty package-private class with no members at all.
 */
package jd.cdyjy.inquire.ui.adapter;

class EmptyStub
{

}
