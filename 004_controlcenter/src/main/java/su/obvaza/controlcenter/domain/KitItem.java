package su.obvaza.controlcenter.domain;

import java.math.BigDecimal;

import lombok.Data;

/**
 * One component of a goods kit as the kit views show it: the component's code, the kit barcode
 * and the quantity.
 */
@Data
public class KitItem {
    private String tmcCode;
    private String tmcKitBarcode;
    private BigDecimal quantity;
}
