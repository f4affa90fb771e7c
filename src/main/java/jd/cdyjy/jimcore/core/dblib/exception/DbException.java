/*
 * A checked exception for a failed database operation, built from a message or from the underlying
 * cause.
 */
package jd.cdyjy.jimcore.core.dblib.exception;

/**
 * A failed database operation.
 */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
