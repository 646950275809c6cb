package com.jallarel.recordloan.module.bill;

/**
 * What the report page hands to gotoBillDetail.
 */
public class JsForAndroidData {
    private int bill_id;

    public int getBill_id() {
        return bill_id;
    }
}
