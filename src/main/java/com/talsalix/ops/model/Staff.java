package com.talsalix.ops.model;

/**
 * Staff member of a store. The role names match the "role" value the server sends at login, which
 * is saved as "staffRole" in the "user_details" preferences.
 */
public class Staff {

    public enum Role {
        SUPER_ADMIN, STORE_MANAGER, STORE_SUPERVISOR, STORE_EXE
    }
}
