package com.jd.m.andcorelib.permission;

/**
 * Type returned by PermissionHelper.newRequest; it declares no members.
 */
public class PermissionRequest {
}
