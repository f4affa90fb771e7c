package com.jd.m.andcorelib.permission;

/**
 * Type returned by PermissionHelper2.newRequest; it declares no members.
 */
public class PermissionRequest {
}
