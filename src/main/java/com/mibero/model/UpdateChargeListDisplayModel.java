package com.mibero.model;

/**
 * A charge row of the charge upload screens.
 */
public class UpdateChargeListDisplayModel {
}
