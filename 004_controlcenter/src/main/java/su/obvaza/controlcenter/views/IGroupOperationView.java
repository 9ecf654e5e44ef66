/*
 * Lets a view get and set the IDs its group operation covers.
 */
package su.obvaza.controlcenter.views;

import java.util.List;

public interface IGroupOperationView<I> {

    List<I> getUnitsIds();

    void setUnitsIds(List<I> ids);
}
