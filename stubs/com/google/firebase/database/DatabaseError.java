// Replacement for the Firebase Realtime Database client: a failed read. The tree in this process
// denies no read, so nothing reports one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
