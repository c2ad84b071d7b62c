/*
 * Stand-in for Firebase Storage (not served by any registry): references to files by name. The
 * app's Glide module loads a reference's bytes from its storage url.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
