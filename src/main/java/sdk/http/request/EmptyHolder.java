/*
 * Declares a package-private class with no fields or methods.
 */
package sdk.http.request;

class EmptyHolder {



}
