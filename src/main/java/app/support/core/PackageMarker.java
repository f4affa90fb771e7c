/*
 * Declares PackageMarker, an empty public class with no members.
 */
package app.support.core;

public class PackageMarker {
}
