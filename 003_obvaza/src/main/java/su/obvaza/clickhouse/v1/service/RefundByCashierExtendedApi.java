/*
 * Adapts the refund-by-cashier backend to the extended DTO type returned through
 * ReportClickhouseApi. count and export are forwarded unchanged to the injected
 * RefundByCashiersApiImpl. find loads one page of RefundByCashier rows and maps each one through
 * RefundByCashierExtended.extendDto.
 */
package su.obvaza.clickhouse.v1.service;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.api.RefundByCashiersApiImpl;
import su.obvaza.clickhouse.v1.dto.RefundByCashierExtended;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.RefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class RefundByCashierExtendedApi implements ReportClickhouseApi<RefundByCashierExtended> {

    /**
     * Sole dependency and sole state; every method calls into it.
     */
    @Autowired
    private RefundByCashiersApiImpl originalApi;

    @Override
    public su.obvaza.clickhouse.v1.models.SimpleLong count(FilteredRequest filters) {
    	return originalApi.count(filters);
    }

    @Override
    public InlineResponse200 export(FilteredRequest filters) {
    	return originalApi.export(filters);
    }

    @Override
    public List<RefundByCashierExtended> find(FilteredRequest filters, Integer start, Integer limit) {
    	// Converted entries are appended in the order the backend returned them, so start and
    	// limit keep their paging meaning; an empty page yields an empty list.
    	List<RefundByCashierExtended> result = new ArrayList<>();
    	List<RefundByCashier> list = originalApi.find(filters, start, limit);
    	for (RefundByCashier refundByCashier : list) {
    		RefundByCashierExtended refundByCashierExtended = RefundByCashierExtended.extendDto(refundByCashier);
			
    		result.add(refundByCashierExtended);
		}
        
        return result;
    }
	

}
