/*
 * Plain holder for three named ints and any number of extra ints passed as varargs.
 */
package com.seltatix.apps.NomNomStock.Model;

public class IntSet {
    public int first;
    public int second;
    public int third;
    public int[] values;

    public IntSet(int first, int second, int third, int... values) {
        this.first = first;
        this.second = second;
        this.third = third;
        // With no extra arguments, values is an empty array, not null.
        this.values = values;
    }
}
