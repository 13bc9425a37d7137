/* Stand-in for the Facebook SDK's AccessToken: the user a stand-in login is for, and the permissions granted. */
package com.facebook;

import java.util.Collection;

public final class AccessToken {
    private final String userId;
    private final Collection<String> permissions;

    public AccessToken(String userId, Collection<String> permissions) {
        this.userId = userId;
        this.permissions = permissions;
    }

    public String getUserId() {
        return userId;
    }

    public Collection<String> getPermissions() {
        return permissions;
    }
}
