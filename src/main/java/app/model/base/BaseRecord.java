/*
 * Base for stored records, whose long key is -1 when constructed.
 */
package app.model.base;

public abstract class BaseRecord {
    public long key;

    public BaseRecord() {
        this.key = -1;
    }
}
