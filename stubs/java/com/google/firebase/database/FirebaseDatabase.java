// Stand-in for the remote database: its data is the local JSON file named by the system property
// "firebase.database.file". With no file named it behaves as offline and never answers.

package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(FILE_PROPERTY), path);
    }
}
