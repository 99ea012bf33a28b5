package com.zenvolio.water.view;

import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TicketProduct;
import com.zenvolio.water.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * The address form arrives as string key/value pairs; addresses arrive as TicketProduct lists.
 */
public interface AddressView extends BaseView {
    void showAddressForm(ApiResult<Map<String, String>> result);

    void showAddresses(ApiResult<List<TicketProduct>> result);
}
