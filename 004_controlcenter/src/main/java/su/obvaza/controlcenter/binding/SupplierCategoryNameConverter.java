/*
 * Gets display text from the inherited key conversion, then swaps the two known supplier category
 * keys for their Russian labels. Any other key is shown exactly as the parent returned it.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.ValueContext;

public class SupplierCategoryNameConverter extends KeyObjectConverter  {
    private static final String PAYING_AGENT = "payingAgent";
    private static final String RECEIVE_PAYMENT_OPERATOR = "receivePaymentsOperator";

    @Override
    public String convertToPresentation(Object value, ValueContext context) {
        String result = super.convertToPresentation(value, context);
        if(PAYING_AGENT.equals(result)) {
            result = "Платежный агент";
        } else if(RECEIVE_PAYMENT_OPERATOR.equals(result)) {
            result = "Оператор по приему платежей";
        }
        return result;
    }
}
