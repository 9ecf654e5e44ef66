/*
 * Serializable callback that receives the PaginationResource through changed.
 */
package su.obvaza.controlcenter.pagination;

import java.io.Serializable;

public interface PaginationChangeListener extends Serializable {

    public void changed(PaginationResource resource);
}
