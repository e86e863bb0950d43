/*
 * Holds one DataBundle for the whole process, made when the class initialises; getInstance always
 * returns that same object.
 */
package app.model;

import app.model.data.DataBundle;

public final class DataStore {
    private static DataStore instance;
    public DataBundle data;

    private DataStore() {
        this.data = new DataBundle();
    }

    public static DataStore getInstance() {
        return instance;
    }

    static {
        instance = new DataStore();
    }
}
