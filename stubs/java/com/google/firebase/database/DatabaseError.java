package com.google.firebase.database;

/**
 * Stand-in for the remote database's error: why the JSON file could not be read.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
