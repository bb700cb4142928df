/*
 * Carries one scan as plain fields; toString gives only the barcode, so anything that displays
 * items as text shows the exhibit number and not the time.
 */
package com.example.histrech;

/**
 * One stored scan: the exhibit number (barcode) and the time of day it was scanned.
 */
public class ScanItem {
    private long id;
    private String barcode;
    private String time;

    public long getId() {
        return id;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    // The history list shows this text and hands it to exp as the exhibit number.
    @Override
    public String toString() {
        return barcode;
    }
}
