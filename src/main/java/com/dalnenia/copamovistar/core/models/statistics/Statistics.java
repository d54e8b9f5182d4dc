/*
 * One row of match statistics: setName turns a key into a label, the two counts are the local and
 * away sides, and getTotal adds them for the length of the whole bar.
 */
package com.dalnenia.copamovistar.core.models.statistics;

/**
 * A row of the match statistics: the local and away counts of one measure.
 */
public class Statistics {

    private String name;
    private int numberLeft;
    private int numberRight;
    private int order;

    public Statistics() {
    }

    public String getName() {
        return name;
    }

    /**
     * Takes the measure's key ("tiros_de_esquina") and keeps it as its label ("Tiros de esquina").
     */
    public void setName(String name) {
        // Assumes a non-empty name: an empty string makes charAt(0) throw and null throws at once.
        // Only the first letter is upper-cased and every underscore becomes a space.
        this.name = Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' ');
    }

    public int getNumberLeft() {
        return numberLeft;
    }

    public void setNumberLeft(int numberLeft) {
        this.numberLeft = numberLeft;
    }

    public int getNumberRight() {
        return numberRight;
    }

    public void setNumberRight(int numberRight) {
        this.numberRight = numberRight;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Both sides together: the whole of the bar.
     */
    public int getTotal() {
        // For example, 3 and 5 give 8, so the left part fills 3/8 of the bar; both at 0 give 0.
        return numberLeft + numberRight;
    }
}
