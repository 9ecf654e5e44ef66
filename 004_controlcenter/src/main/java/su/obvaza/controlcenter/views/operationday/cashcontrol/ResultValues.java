/*
 * Row of the cash state tree: a shift row has a name and child rows, a metric row a name and text
 * value without children.
 */
package su.obvaza.controlcenter.views.operationday.cashcontrol;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class ResultValues {

    private String name;

    private String values;

    private List<ResultValues> childrens;
}
