// Stand-in for the remote database's error: the JSON file could not be read.

package com.google.firebase.database;

public class DatabaseError {

    DatabaseError() {
    }
}
