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

    public void setName(String name) {
        this.name = name;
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
        return numberLeft + numberRight;
    }
}
