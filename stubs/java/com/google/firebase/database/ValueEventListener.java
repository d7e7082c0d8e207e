package com.google.firebase.database;

/**
 * Stand-in for the remote database's value callback.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
