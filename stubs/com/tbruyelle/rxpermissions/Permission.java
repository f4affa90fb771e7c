/* Stand-in for RxPermissions (RxJava 1, served by no registry here): called members only. */
package com.tbruyelle.rxpermissions;

/**
 * Stand-in for RxPermissions' Permission (the library is not served by a registry reachable
 * here): one permission's name and state, as RxPermissions.requestEach emits it.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
