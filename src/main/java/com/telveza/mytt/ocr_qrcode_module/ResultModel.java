/*
 * Holds one scan result and checks the QR code fields as they are set. validateQrCode builds an
 * empty model and fills it through the checking setters, returning null as soon as one of them
 * rejects its field. Text scans use the public constructor with only a pin code and a scan type.
 * The class is Serializable so it can travel as an intent extra, and toJsonObject writes every
 * field, with empty strings for a missing barcode, card type or amount.
 */
package com.telveza.mytt.ocr_qrcode_module;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ResultModel implements Serializable {
    public static final int SCAN_NOT_FOUNT = 0;
    /**
     * Exactly 14 digits; OCRActivity also uses it for text scans.
     */
    public static final String PIN_CODE_REG = "^[0-9]{14}$";
    private static final String AMOUNT_REG = "^[0-9]{2}$";
    /**
     * Used only by the one-argument setAmount: "05" passes, while "5" and "15" do not.
     */
    private static final String AMOUNT_LIST="^(05|10|20|30)$";

    private String pinCode;
    private String scanType;
    private String barCode;
    private String cardType;
    private String amount;

    public ResultModel(String pinCode, String scanType) {
        this.pinCode = pinCode;
        this.scanType = scanType;
    }

    public static ResultModel validateQrCode(List<String> items,ArrayList<String> amountsList) {
        ResultModel resultModel = new ResultModel();
        if (items.size() == 4) {
            // The && chain stops at the first failing check. The card type is set before the
            // barcode because setBarCode reads cardType to pick the length: 11 digits for M, 15
            // for F.
            if (resultModel.setPinCode(items.get(0))
                    && resultModel.setCardType(items.get(2))
                    && resultModel.setBarCode(items.get(1))
                    && resultModel.setAmount(items.get(3),amountsList)) {
                resultModel.setScanType("QrCode");
                return resultModel;
            }
        }
        return null;
    }

    public String getAmount() {
        return amount;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getCardType() {
        return cardType;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getScanType() {
        return scanType;
    }

    public boolean setAmount(String amount) {

        if (Pattern.matches(AMOUNT_LIST, amount)) {
            this.amount = amount;
            return true;
        }
        return false;
    }

    private boolean setAmount(String amount,ArrayList<String> amountsList){

        // Needs both two digits and a place in the caller's list: "10" with the list ["05","10"]
        // passes, while "5" never does.
        if (Pattern.matches(AMOUNT_REG, amount) && amountsList.contains(amount)) {
            this.amount = amount;
            return true;
        }
        return false;
    }
    public boolean setBarCode(String barCode) {
        // && binds tighter than ||, so this reads as (M and 11 digits) or (F and 15 digits).
        if (cardType.equals("M") && Pattern.matches("^[0-9]{11}$", barCode) || cardType.equals("F") && Pattern.matches("^[0-9]{15}$", barCode)) {
            this.barCode = barCode;
            return true;
        }
        return false;
    }

    public boolean setCardType(String cardType) {

        // The match is case-sensitive, so "m" is rejected.
        if (cardType.equals("M") || cardType.equals("F")) {
            this.cardType = cardType;
            return true;
        }
        return false;
    }

    public boolean setPinCode(String pinCode) {
        if (Pattern.matches(PIN_CODE_REG, pinCode)) {
            this.pinCode = pinCode;
            return true;
        }
        return false;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pinCode", this.pinCode);
            jsonObject.put("scanType", this.scanType);
            jsonObject.put("barCode", this.barCode == null ? "" : this.barCode);
            jsonObject.put( "cardType", this.cardType == null ? "" : this.cardType);
            jsonObject.put("amount", this.amount == null ? "" : this.amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private ResultModel() {
    }
}
