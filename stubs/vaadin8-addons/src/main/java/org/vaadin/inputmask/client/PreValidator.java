// Stand-in for the Vaadin 8 add-on InputMask (not on Maven Central): a regex a definition's first characters must match while they are being typed.
package org.vaadin.inputmask.client;

import java.io.Serializable;

public class PreValidator implements Serializable {

    public String validator;
    public int cardinality;

    public PreValidator(String validator, int cardinality) {
        this.validator = validator;
        this.cardinality = cardinality;
    }
}
