/*
 * Holds seven face-adjustment levels as doubles, each stored at half the scale its getter and
 * setter use: setters divide by two and getters multiply by two, so a set-then-get round trip
 * returns the same number. The seven-argument and Parcel constructors store their values as given,
 * without that scaling.
 */
package com.braviro;

import android.os.Parcel;

import java.io.Serializable;

public class FairLevel implements Serializable {
    private double coseye;
    private double facelift;
    private double leyelarge;
    private double mouthlarge;
    private double reyelarge;
    private double skinsoft;
    private double skinwhite;

    public FairLevel() {
    }

    /**
     * Stores arguments as given, unlike the setters, so passing 0.6 here makes the matching getter
     * return 1.2.
     */
    public FairLevel(double leyelarge, double reyelarge, double mouthlarge, double skinwhite, double skinsoft, double coseye, double facelift) {
        this.leyelarge = leyelarge;
        this.reyelarge = reyelarge;
        this.mouthlarge = mouthlarge;
        this.skinwhite = skinwhite;
        this.skinsoft = skinsoft;
        this.coseye = coseye;
        this.facelift = facelift;
    }

    /**
     * Reads seven doubles in this fixed order; whatever wrote the Parcel must use the same order,
     * or values land in the wrong fields.
     */
    protected FairLevel(Parcel parcel) {
        this.leyelarge = parcel.readDouble();
        this.reyelarge = parcel.readDouble();
        this.mouthlarge = parcel.readDouble();
        this.skinwhite = parcel.readDouble();
        this.skinsoft = parcel.readDouble();
        this.coseye = parcel.readDouble();
        this.facelift = parcel.readDouble();
    }

    /**
     * Doubles the stored half-scale value; a stored 0.25 comes back as 0.5.
     */
    public double getCoseye() {
        return this.coseye * 2.0d;
    }

    public double getFacelift() {
        return this.facelift * 2.0d;
    }

    public double getLeyelarge() {
        return this.leyelarge * 2.0d;
    }

    public double getMouthlarge() {
        return this.mouthlarge * 2.0d;
    }

    public double getReyelarge() {
        return this.reyelarge * 2.0d;
    }

    public double getSkinsoft() {
        return this.skinsoft * 2.0d;
    }

    public double getSkinwhite() {
        return this.skinwhite * 2.0d;
    }

    /**
     * Halves before storing, so setCoseye(1.0) stores 0.5 and getCoseye() returns 1.0 again.
     */
    public void setCoseye(double value) {
        this.coseye = value / 2.0d;
    }

    public void setFacelift(double value) {
        this.facelift = value / 2.0d;
    }

    public void setLeyelarge(double value) {
        this.leyelarge = value / 2.0d;
    }

    public void setMouthlarge(double value) {
        this.mouthlarge = value / 2.0d;
    }

    public void setReyelarge(double value) {
        this.reyelarge = value / 2.0d;
    }

    public void setSkinsoft(double value) {
        this.skinsoft = value / 2.0d;
    }

    public void setSkinwhite(double value) {
        this.skinwhite = value / 2.0d;
    }
}
