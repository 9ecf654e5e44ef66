// Stand-in for the Vaadin 8 add-on InputMask (not on Maven Central): a mask symbol standing for cardinality characters that together match a regex.
package org.vaadin.inputmask.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Definition implements Serializable {

    public String symbol;
    public String validator;
    public int cardinality = 1;
    public List<PreValidator> prevalidators = new ArrayList<>();

    public Definition(String symbol, String validator) {
        this.symbol = symbol;
        this.validator = validator;
    }

    public void setCardinality(int cardinality) {
        this.cardinality = cardinality;
    }

    public void addPreValidator(PreValidator preValidator) {
        prevalidators.add(preValidator);
    }
}
