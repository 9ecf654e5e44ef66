/*
 * Exposes the sales-by-cashier report as SalesByCashierExtended rows through ReportClickhouseApi.
 * count and export delegate directly to the injected SalesByCashiersApiImpl. find pulls one page
 * of SalesByCashier rows and converts each one with SalesByCashierExtended.extendDto.
 */
package su.obvaza.clickhouse.v1.service;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.api.SalesByCashiersApiImpl;
import su.obvaza.clickhouse.v1.dto.SalesByCashierExtended;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SalesByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class SalesByCashierExtendedApi implements ReportClickhouseApi<SalesByCashierExtended> {

    /**
     * All three methods delegate to this bean, the class's only state.
     */
    @Autowired
    private SalesByCashiersApiImpl originalApi;

    @Override
    public su.obvaza.clickhouse.v1.models.SimpleLong count(FilteredRequest filters) {
    	return originalApi.count(filters);
    }

    @Override
    public InlineResponse200 export(FilteredRequest filters) {
    	return originalApi.export(filters);
    }

    @Override
    public List<SalesByCashierExtended> find(FilteredRequest filters, Integer start, Integer limit) {
    	// Conversion is one-to-one and order-preserving, so the list matches the requested page;
    	// an empty backend page gives an empty result.
    	List<SalesByCashierExtended> result = new ArrayList<>();
    	List<SalesByCashier> list = originalApi.find(filters, start, limit);
    	for (SalesByCashier saleByCashier : list) {
    		SalesByCashierExtended saleByCashierExtended = SalesByCashierExtended.extendDto(saleByCashier);
			
    		result.add(saleByCashierExtended);
		}
        
        return result;
    }
	

}
