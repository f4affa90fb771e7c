/*
 * Declares an empty package-private class with no members.
 */
package jd.cdyjy.inquire.ui.adapter;

class EmptyPlaceholder {
}
