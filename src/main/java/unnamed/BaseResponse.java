/*
 * Server answer parsers fill these fields directly through package access. status comes from
 * "msg", and count holds totals such as page counts. getResultCode and getErrorCode both return
 * status, so the two always agree.
 */
package unnamed;

import java.io.Serializable;

/**
 * Base of every answer the server sends: the result code ("msg"), and the id and count that
 * several answers carry. Getters stay overridable: subclasses give their own final versions.
 */
public class BaseResponse implements Serializable {

    int entityId;

    int status;

    int count;

    int newMessageCount;

    public int getEntityId() {
        return entityId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public int getResultCode() {
        return status;
    }

    public int getErrorCode() {
        return getResultCode();
    }
}
