/*
 * Adapts the discount report backend to the extended DTO type that ReportClickhouseApi callers
 * expect. count and export pass straight through to the injected DiscountReportsApiImpl. find
 * fetches one page of DiscountReport rows and converts each one with
 * DiscountReportExtended.extendDto.
 */
package su.obvaza.clickhouse.v1.service;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.api.DiscountReportsApiImpl;
import su.obvaza.clickhouse.v1.dto.DiscountReportExtended;
import su.obvaza.clickhouse.v1.models.DiscountReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class DiscountReportExtendedApi implements ReportClickhouseApi<DiscountReportExtended> {

    /**
     * The only state this bean holds; all three methods delegate to it.
     */
    @Autowired
    private DiscountReportsApiImpl originalApi;

    @Override
    public su.obvaza.clickhouse.v1.models.SimpleLong count(FilteredRequest filters) {
    	return originalApi.count(filters);
    }

    @Override
    public InlineResponse200 export(FilteredRequest filters) {
    	return originalApi.export(filters);
    }

    @Override
    public List<DiscountReportExtended> find(FilteredRequest filters, Integer start, Integer limit) {
    	// Rows are converted one at a time and appended, so the result keeps the backend's order
    	// and length; an empty page gives an empty list.
    	ArrayList<DiscountReportExtended> result = new ArrayList<>();
    	List<DiscountReport> list = originalApi.find(filters, start, limit);
    	for (DiscountReport discountReport : list) {
    		DiscountReportExtended discountReportExtended = DiscountReportExtended.extendDto(discountReport);
			
    		result.add(discountReportExtended);
		}
        return result;
    }
	

}
