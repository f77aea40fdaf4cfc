/*
 * Checks ResultModel's QR validation, amount setter and JSON output as a plain JUnit test without
 * Robolectric. qr() passes the QR fields in order (pin, barcode, card type, amount) with the
 * allowed amounts 05 and 10.
 */
package com.telveza.mytt.ocr_qrcode_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class ResultModelTest {
    private static final ArrayList<String> AMOUNTS = new ArrayList<>(Arrays.asList("05", "10"));

    private static ResultModel qr(String... fields) {
        return ResultModel.validateQrCode(Arrays.asList(fields), AMOUNTS);
    }

    @Test
    public void validQrCodesGiveAllFourFields() {
        ResultModel male = qr("12345678901234", "12345678901", "M", "10");
        assertEquals("12345678901234", male.getPinCode());
        assertEquals("12345678901", male.getBarCode());
        assertEquals("M", male.getCardType());
        assertEquals("10", male.getAmount());
        assertEquals("QrCode", male.getScanType());
        // An F card carries a 15 digit barcode where an M card carries 11.
        assertEquals("123456789012345", qr("12345678901234", "123456789012345", "F", "05").getBarCode());
    }

    @Test
    public void qrCodesBreakingARuleAreRefused() {
        // Each line breaks one rule: a 13 digit pin, card type X, an M card with a 15 digit
        // barcode, an F card with 11, amount 20 outside the list, and only three fields.
        assertNull(qr("1234567890123", "12345678901", "M", "10"));
        assertNull(qr("12345678901234", "12345678901", "X", "10"));
        assertNull(qr("12345678901234", "123456789012345", "M", "10"));
        assertNull(qr("12345678901234", "12345678901", "F", "10"));
        assertNull(qr("12345678901234", "12345678901", "M", "20"));
        assertNull(qr("12345678901234", "12345678901", "M"));
    }

    @Test
    public void publicSetAmountTakesOnlyTheFourAmounts() {
        ResultModel model = new ResultModel("12345678901234", "OCR");
        for (String amount : new String[] {"05", "10", "20", "30"}) {
            assertTrue(model.setAmount(amount));
        }
        // Only 05, 10, 20 and 30 are taken, whatever list a scanner was given; a refused value
        // leaves the last accepted one, 30, in place.
        assertFalse(model.setAmount("5"));
        assertFalse(model.setAmount("15"));
        assertEquals("30", model.getAmount());
    }

    @Test
    public void jsonWritesUnsetFieldsAsEmpty() throws Exception {
        JSONObject json = new ResultModel("12345678901234", "OCR").toJsonObject();
        assertEquals("12345678901234", json.getString("pinCode"));
        assertEquals("OCR", json.getString("scanType"));
        assertEquals("", json.getString("barCode"));
        assertEquals("", json.getString("cardType"));
        assertEquals("", json.getString("amount"));
    }
}
