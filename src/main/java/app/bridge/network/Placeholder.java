/*
 * Empty package-private class with no fields or methods.
 */
package app.bridge.network;

class Placeholder {
}
