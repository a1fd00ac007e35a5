/*
 * Holds a financial year and a year label as plain strings with no JSON annotations. Only the
 * default constructor exists, so the values are set through the setters.
 */
package com.mibero.model;

public class YearModel {

    String FinancialYear;
String Year;

    public String getFinancialYear() {
        return FinancialYear;
    }

    public void setFinancialYear(String financialYear) {
        FinancialYear = financialYear;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }
}
