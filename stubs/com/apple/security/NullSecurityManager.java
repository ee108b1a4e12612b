package com.apple.security;

import java.security.Permission;

/** Stand-in for the platform's NullSecurityManager: a SecurityManager that permits everything. */
public class NullSecurityManager extends SecurityManager {

    @Override
    public void checkPermission (Permission permission) {}
}
