/*
 * Exposes the sales-and-refund-by-cashier report as SalesAndRefundByCashierExtended rows through
 * ReportClickhouseApi. count and export go unchanged to the injected
 * SalesAndRefundByCashiersApiImpl. find fetches one page of SalesAndRefundByCashier rows and wraps
 * each one with SalesAndRefundByCashierExtended.extendDto.
 */
package su.obvaza.clickhouse.v1.service;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.api.SalesAndRefundByCashiersApiImpl;
import su.obvaza.clickhouse.v1.dto.SalesAndRefundByCashierExtended;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SalesAndRefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class SalesAndRefundByCashierExtendedApi implements ReportClickhouseApi<SalesAndRefundByCashierExtended> {

    /**
     * Backend that every method forwards to; the class keeps no other state.
     */
    @Autowired
    private SalesAndRefundByCashiersApiImpl originalApi;

    @Override
    public su.obvaza.clickhouse.v1.models.SimpleLong count(FilteredRequest filters) {
    	return originalApi.count(filters);
    }

    @Override
    public InlineResponse200 export(FilteredRequest filters) {
    	return originalApi.export(filters);
    }

    @Override
    public List<SalesAndRefundByCashierExtended> find(FilteredRequest filters, Integer start, Integer limit) {
    	// One extended row is built per backend row, in the same order, so the page size and
    	// position stay as requested; no rows gives an empty list.
    	List<SalesAndRefundByCashierExtended> result = new ArrayList<>();
    	List<SalesAndRefundByCashier> list = originalApi.find(filters, start, limit);
    	for (SalesAndRefundByCashier saleAndRefundByCashier : list) {
    		SalesAndRefundByCashierExtended saleAndRefundByCashierExtended = SalesAndRefundByCashierExtended.extendDto(saleAndRefundByCashier);
			
    		result.add(saleAndRefundByCashierExtended);
		}
        
        return result;
    }
	

}
