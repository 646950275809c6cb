package com.jallarel.recordloan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forms send a picker's index, not its text: each entry must say what its index sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    @Test
    public void eachPickerEntrySaysWhatItsIndexSends() {
        for (int i = 0; i < Constant.YEARS.length; i++) {
            // the house loan forms send 12 * (index + 1) months
            assertEquals((i + 1) + "年/" + 12 * (i + 1) + "期", Constant.YEARS[i]);
        }
        for (int i = 0; i < Constant.MONTHS.length; i++) {
            // the car loan form sends index + 1 months
            assertEquals(String.valueOf(i + 1), Constant.MONTHS[i]);
        }
        for (int i = 1; i < Constant.REPAYMENT_PERIODS.length; i++) {
            assertEquals(i + "期", Constant.REPAYMENT_PERIODS[i]);
        }
        for (int i = 0; i < Constant.remind_time.length; i++) {
            assertEquals(String.valueOf(i), Constant.remind_time[i]);
        }
        // the forms' first labels and what they send before a pick
        assertEquals("等额本金", Constant.REPAYMENT_TYPE[0]);
        assertEquals("每月", Constant.PAYMENT_CYCLE[1]);
        // the credit card form opens its month wheel on index 35
        assertTrue(Constant.MONTHS.length > 35);
        // the saved reminder day is shown from R.array.date and picked from remind_date
        assertArrayEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.date),
                Constant.remind_date);
    }
}
