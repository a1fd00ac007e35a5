/*
 * Pairs a month ID with a month label, both strings. It has no JSON annotations, and its
 * package-private fields can be read directly by other code in com.mibero.model.
 */
package com.mibero.model;

public class MonthModel {
    String MonthID;
    String Month;

    public MonthModel() {

    }
    public MonthModel(String monthID, String month) {
        MonthID = monthID;
        Month = month;
    }

    public String getMonthID() {
        return MonthID;
    }

    public void setMonthID(String monthID) {
        MonthID = monthID;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }
}
